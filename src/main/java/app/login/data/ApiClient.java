/*
 * Wraps one ApiManager in a final field that login code reads directly.
 */
package app.login.data;

import app.api.ApiManager;

public final class ApiClient {
    public final ApiManager manager;

    public ApiClient(ApiManager webApiManager) {
        this.manager = webApiManager;
    }

}

/*
 * Holds the ApiManager that the dialog uses to reach the web API.
 */
package app.passwordreset;

import app.api.ApiManager;

public class PasswordResetRepository {

    public ApiManager client;

    public PasswordResetRepository(ApiManager client) {
        this.client = client;
    }
}

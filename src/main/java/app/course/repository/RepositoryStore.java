package app.course.repository;

import app.api.ApiManager;

import java.io.File;

/**
 * holds the API manager and the storage directory used for course repository requests
 */
public final class RepositoryStore {
    /**
     * Never null when built by RepositoryViewModel, which falls back to internal storage.
     */
    public final File externalDir;
    public final ApiManager webApiManager;

    public RepositoryStore(
            ApiManager webApiManager, File externalPublicStorage
    ) {
        this.webApiManager = webApiManager;
        this.externalDir = externalPublicStorage;
    }
}

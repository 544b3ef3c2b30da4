/*
 * Keeps each state in a single MutableLiveData that is exposed twice: as a mutable field for
 * writers and as a read-only LiveData for observers. It also builds the RepositoryStore, which
 * gives requests the API manager and the download folder.
 */
package app.course.repository;

import android.app.Application;
import android.os.Environment;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiManager;

import java.io.File;

/**
 * holds the repository list state and the downloaded file
 */
public final class RepositoryViewModel extends AndroidViewModel {
    public final MutableLiveData<RepositoryState> repoStateData =
            new MutableLiveData<>();
    public final LiveData<RepositoryState> repoStateLiveData;
    public final MutableLiveData<File> fileData = new MutableLiveData<>();
    public final LiveData<File> fileLiveData;
    public final RepositoryStore repository;

    /**
     * downloads go to the external downloads directory, or to internal storage when it is unavailable
     */
    public RepositoryViewModel(Application application) {
        super(application);
        // These are the same instances as the mutable fields, so a value set through one is seen
        // through the other.
        this.repoStateLiveData = repoStateData;
        this.fileLiveData = fileData;
        final File externalStorage =
                application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        this.repository = new RepositoryStore(
                ApiManager.getInstance(application),
                externalStorage != null ? externalStorage : application.getFilesDir()
        );
    }
}

/*
 * An AndroidViewModel that exposes the offline-video list and a downloading-video record as public
 * LiveData fields; its constructor only passes the Application to the superclass.
 */
package app.offline;

import android.app.Application;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class OfflineVideosViewModel extends androidx.lifecycle.AndroidViewModel {
    public LiveData<List<OfflineVideo>> offlineVideos;
    public LiveData<DownloadingVideo> downloadingVideos;

    public OfflineVideosViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }
}

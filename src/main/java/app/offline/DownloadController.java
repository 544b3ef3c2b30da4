/*
 * Starts downloads through ExoDownloadService and, as a DownloadManager listener, records each
 * finished download in the app database. startDownload hands a prepared request to the service.
 * When the manager reports a download as completed, onDownloadChanged rebuilds the uri and name
 * from the request and queues two writes, one through the offline-videos DAO and one through the
 * downloading-videos DAO. DownloadPrepareCallback and DeleteClickListener read the context field
 * directly for toasts, database access and service commands.
 */
package app.offline;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.util.Util;

import com.selmetec.dls.AppDatabase;
import com.selmetec.dls.features.offlinevideo.ExoDownloadService;


public final class DownloadController implements DownloadManager.Listener {
    public final com.google.android.exoplayer2.upstream.DataSource.Factory dataSourceFactory;
    /**
     * Used for service commands and to obtain the AppDatabase instance, both here and in the
     * classes that hold this controller.
     */
    public final Context context;

    /**
     * The initialized and idle callbacks only check their argument and change no state.
     */
    @Override
    public void onInitialized(DownloadManager downloadManager) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadManager, "downloadManager");
    }

    @Override
    public void onIdle(DownloadManager downloadManager) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadManager, "downloadManager");
    }

    @Override
    public void onDownloadChanged(DownloadManager downloadManager, Download taskState, Exception finalException) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadManager, "downloadManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(taskState, "taskState");
        // The request's data holds the video name as UTF-8 bytes, written by
        // DownloadPrepareCallback from its contentId.
        DownloadRequest action = taskState.request;
        Uri uri = action.uri;
        // This runs only for a completed download. An OfflineVideo goes in with code 100 and a
        // DownloadingVideo with the same uri and name with code 101, where the name is the
        // request's data decoded.
        if (taskState.state == Download.STATE_COMPLETED) {
            Context context = this.context;
            String uri2 = uri.toString();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uri2, "uri.toString()");
            // Decoding the bytes that getUtf8Bytes produced from the contentId gives back that
            // same string.
            String name = Util.fromUtf8Bytes(action.data);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "Util.fromUtf8Bytes(action.data)");
            new OfflineVideoWriteTask(AppDatabase.Companion.getInstance(context).offlineVideosDao(), new OfflineVideo(uri2, name)).execute(new Integer[]{Integer.valueOf(100)});
            // defaultsMask 12 is 4 + 8, so both percentage and state become 0 whatever values are
            // passed.
            new DownloadingVideoWriteTask(AppDatabase.Companion.getInstance(context).downloadingVideoDao(), new DownloadingVideo(uri2, name, 0, 0, 12)).execute(new Integer[]{Integer.valueOf(101)});
        }
    }

    /**
     * Called by DownloadPrepareCallback once a request is built. Completion comes back through
     * onDownloadChanged only if this listener is registered with the service's DownloadManager.
     */
    public final void startDownload(DownloadRequest action) {
        Context context = this.context;
        // The service adds the request to its download manager; false keeps it in the background.
        DownloadService.sendAddDownload(context, ExoDownloadService.class, action, false);
    }

    public DownloadController(Context context, com.google.android.exoplayer2.upstream.DataSource.Factory dataSourceFactory) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataSourceFactory, "dataSourceFactory");
        this.context = context;
        this.dataSourceFactory = dataSourceFactory;
    }
}

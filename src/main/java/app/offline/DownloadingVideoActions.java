/*
 * Carries out the delete, stop and restart buttons of one downloading-video row. Delete asks
 * ExoDownloadService to remove the download whose id is the video's uri, then drops the row from
 * the database on a background task. Stop and restart act on the shared DownloadManager from
 * DownloadManagerHolder: stop pauses it, and restart resumes it and hands this video's current
 * request back to the DownloadController.
 */
package app.offline;

import android.net.Uri;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.util.Util;
import com.selmetec.dls.features.offlinevideo.ExoDownloadService;

import com.selmetec.dls.AppDatabase;
import com.selmetec.dls.features.offlinevideo.DownloadingView;
import com.selmetec.dls.features.offlinevideo.MyDownloadsActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.List;

public final class DownloadingVideoActions implements DownloadingView.DownloadingViewListener {
    public final MyDownloadsActivity.DownloadingVideoHandler activityActions;
    public final DownloadingVideo downloadingVideo;

    @Override
    public void onDelete() {
        DownloadController downloadController = this.activityActions.activity.getDownloadTracker();
        DownloadingVideo downloadingVideo = this.downloadingVideo;

        // Fails with a NullPointerException if the activity has no tracker, before any removal is
        // sent.
        downloadController.getClass();
        Intrinsics.checkNotNullParameter(downloadingVideo, "downloadingVideo");

        Uri life = Uri.parse(downloadingVideo.uri);
        byte data[] = Util.getUtf8Bytes(downloadingVideo.name);
        List streamKeys = Collections.emptyList();

        // The request id is the uri's string form, the same key onRestart searches for. Only that
        // id reaches the service, so the name data and the empty stream keys do not affect the
        // removal.
        DownloadRequest removeAction = new DownloadRequest.Builder(life.toString(), life).setData(data).setStreamKeys(streamKeys).build();
        Intrinsics.checkNotNullExpressionValue(removeAction, "removeAction");
        // The last argument, false, starts the service without asking it to run in the foreground.
        DownloadService.sendRemoveDownload(downloadController.context, ExoDownloadService.class, removeAction.id, false);

        DownloadingVideoWriteTask downloadingVideoWriteTask =
                new DownloadingVideoWriteTask(AppDatabase.Companion.getInstance(downloadController.context).downloadingVideoDao(), downloadingVideo);
        // Code 101 makes the write task delete this row off the main thread, after the removal has
        // been sent.
        downloadingVideoWriteTask.execute(new Integer[]{101});
    }

    /**
     * pauseDownloads stops every download the manager holds, not just this row's.
     */
    @Override
    public void onStop() {
        // Goes through getDownloadManager so the manager exists before the downloads are paused.
        DownloadManagerHolder.getDownloadManager(this.activityActions.activity.getDownloadTracker().context).pauseDownloads();
    }

    @Override
    public void onRestart() {
        DownloadController downloadController = this.activityActions.activity.getDownloadTracker();
        DownloadManager downloadManager =
                DownloadManagerHolder.getDownloadManager(downloadController.context);
        // Resuming is global too, and it happens even when no current download matches this row.
        downloadManager.resumeDownloads();
        // Only this row's current download, keyed by the video's uri, is re-sent.
        String id = Uri.parse(this.downloadingVideo.uri).toString();
        DownloadRequest downloadAction = null;
        for (Download download : downloadManager.getCurrentDownloads()) {
            if (download.request.id.equals(id)) {
                downloadAction = download.request;
                break;
            }
        }
        // Completed or failed downloads are not among the current ones, so for them nothing more
        // is sent.
        if (downloadAction == null) {
            return;
        }
        Intrinsics.checkNotNullExpressionValue(downloadAction, "downloadManager.allTaskStates[0].action");
        downloadController.startDownload(downloadAction);
    }

    public DownloadingVideoActions(MyDownloadsActivity.DownloadingVideoHandler activityActions, DownloadingVideo downloadingVideo) {
        super();
        this.activityActions = activityActions;
        this.downloadingVideo = downloadingVideo;
    }
}

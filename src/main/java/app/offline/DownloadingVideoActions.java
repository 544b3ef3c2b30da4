package app.offline;

import android.net.Uri;

import b.d.a.b.u0.y;

import com.selmetec.dls.AppDatabase;
import com.selmetec.dls.features.offlinevideo.DownloadingView;
import com.selmetec.dls.features.offlinevideo.MyDownloadsActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.List;

/**
 * Handles delete, stop and restart for one DownloadingVideo row on the downloads screen.
 */
public final class DownloadingVideoActions implements DownloadingView.DownloadingViewListener {
    public final MyDownloadsActivity.DownloadingVideoHandler activityActions;
    public final DownloadingVideo downloadingVideo;

    @Override
    public void onDelete() {
        DownloadController downloadController = this.activityActions.activity.getDownloadController();
        DownloadingVideo downloadingVideo = this.downloadingVideo;

        downloadController.getClass();
        Intrinsics.checkNotNullParameter(downloadingVideo, "downloadingVideo");

        // The action is keyed by the video's uri, and its data bytes come from the name.
        Uri life = Uri.parse(downloadingVideo.uri);
        byte data[] = y.q(downloadingVideo.name);
        List streamKeys = Collections.emptyList();

        b.d.a.b.p0.b0.p.a removeAction = new b.d.a.b.p0.b0.p.a(life, true, data, streamKeys);
        Intrinsics.checkNotNullExpressionValue(removeAction, "removeAction");
        downloadController.startDownload(removeAction);

        // The database row is removed with code 101 after the action goes to the controller. The
        // row write runs in the background.
        DownloadingVideoWriteTask downloadingVideoWriteTask =
                new DownloadingVideoWriteTask(AppDatabase.Companion.getInstance(downloadController.context).downloadingVideoDao(), downloadingVideo);
        downloadingVideoWriteTask.execute(new Integer[]{101});
    }

    @Override
    public void onStop() {
        // Goes through getDownloadManager so the manager exists before i() is called.
        DownloadManagerHolder.getDownloadManager(this.activityActions.activity.getDownloadController().context).i();
    }

    @Override
    public void onRestart() {
        DownloadController downloadController = this.activityActions.activity.getDownloadController();
        b.d.a.b.n0.h_2 downloadManager =
                DownloadManagerHolder.getDownloadManager(downloadController.context);
        b.d.a.b.u0.a.d(true);
        if (downloadManager.n) {
            downloadManager.n = false;
            downloadManager.f();
        }
        // Only the first entry of b() is re-sent. If b() returns an empty array, this throws
        // ArrayIndexOutOfBoundsException.
        b.d.a.b.n0.b_2 downloadAction = downloadManager.b()[0].b;
        Intrinsics.checkNotNullExpressionValue(downloadAction, "downloadManager.allTaskStates[0].action");
        downloadController.startDownload(downloadAction);
    }

    public DownloadingVideoActions(MyDownloadsActivity.DownloadingVideoHandler activityActions, DownloadingVideo downloadingVideo) {
        super();
        this.activityActions = activityActions;
        this.downloadingVideo = downloadingVideo;
    }
}

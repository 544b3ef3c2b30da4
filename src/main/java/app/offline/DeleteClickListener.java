/*
 * Handles both buttons of the offline-video delete dialog, with one listener per button chosen by
 * index. Index 0, the delete button, sends a remove request to ExoDownloadService and then queues
 * a database write for the same OfflineVideo. Index 1 only dismisses the dialog. The owner must be
 * an OfflineDeleteDialog whose offlineVideo is set, because the delete path reads both.
 */
package app.offline;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.util.Util;
import com.selmetec.dls.features.offlinevideo.ExoDownloadService;

import com.selmetec.dls.AppDatabase;

import java.util.Collections;

public final class DeleteClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects delete and 1 selects dismiss; onClick throws on any other value.
     */
    public final int index;
    /**
     * Held as Object and cast to OfflineDeleteDialog on each click.
     */
    public final Object owner;

    public DeleteClickListener(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.index) {
            case 0:
                Context context = ((OfflineDeleteDialog) this.owner).getContext();
                kotlin.jvm.internal.Intrinsics.checkNotNull(context);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context!!");
                DownloadController downloadController = DownloadManagerHolder.getDownloadController(context);
                OfflineVideo offlineVideo = ((OfflineDeleteDialog) this.owner).offlineVideo;
                kotlin.jvm.internal.Intrinsics.checkNotNull(offlineVideo);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(offlineVideo, "offlineVideo");
                Uri uri = Uri.parse(offlineVideo.uri);
                byte[] data = Util.getUtf8Bytes(offlineVideo.name);
                // The request carries the video's uri, its name as bytes and an empty key list; the
                // service removes the download with the request's id.
                DownloadRequest removeAction = new DownloadRequest.Builder(uri.toString(), uri).setData(data).setStreamKeys(Collections.emptyList()).build();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(removeAction, "removeAction");
                // removeAction.id is the uri string given to the builder, so the removal targets
                // the download stored under that id; false asks the service not to come to the
                // foreground for this command.
                DownloadService.sendRemoveDownload(downloadController.context, ExoDownloadService.class, removeAction.id, false);
                Context appContext = downloadController.context;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appContext, "context");
                // The write is queued right after the remove intent is sent, without waiting for
                // the service to report the removal.
                new OfflineVideoWriteTask(AppDatabase.Companion.getInstance(appContext).offlineVideosDao(), offlineVideo).execute(new Integer[]{Integer.valueOf(101)});
                return;
            case 1:
                ((OfflineDeleteDialog) this.owner).dismiss();
                return;
            default:
                throw null;
        }
    }
}

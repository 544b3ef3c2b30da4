package app.offline;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import b.d.a.b.u0.y;

import com.selmetec.dls.AppDatabase;

import java.util.Collections;

/**
 * index picks the action: 0 deletes the dialog's video and 1 dismisses the dialog. owner must be
 * an OfflineDeleteDialog in both cases.
 */
public final class DeleteClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final Object owner;

    public DeleteClickListener(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.index) {
            case 0:
                Context context = ((OfflineDeleteDialog) this.owner).o();
                kotlin.jvm.internal.Intrinsics.checkNotNull(context);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context!!");
                DownloadController downloadController = DownloadManagerHolder.getDownloadController(context);
                OfflineVideo offlineVideo = ((OfflineDeleteDialog) this.owner).offlineVideo;
                kotlin.jvm.internal.Intrinsics.checkNotNull(offlineVideo);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(offlineVideo, "offlineVideo");
                Uri uri = Uri.parse(offlineVideo.uri);
                byte[] data = y.q(offlineVideo.name);
                // The action carries the video's uri, its name as bytes and an empty key list. It
                // passes true as the second argument, where a new download passes false.
                b.d.a.b.p0.b0.p.a removeAction = new b.d.a.b.p0.b0.p.a(uri, true, data, Collections.emptyList());
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(removeAction, "removeAction");
                downloadController.startDownload(removeAction);
                Context appContext = downloadController.context;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appContext, "context");
                // OfflineVideoTask gets 101 here, while DownloadController passes 100 for a
                // finished download.
                new OfflineVideoWriteTask(AppDatabase.Companion.getInstance(appContext).offlineVideosDao(), offlineVideo).execute(new Integer[]{Integer.valueOf(101)});
                return;
            case 1:
                ((OfflineDeleteDialog) this.owner).M0(false, false);
                return;
            default:
                throw null;
        }
    }
}

package app.offline;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import b.d.a.b.u0.y;

import com.selmetec.dls.AppDatabase;
import com.selmetec.dls.features.offlinevideo.ExoDownloadService;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Starts downloads through ExoDownloadService. When a task reports a matching state, it writes the
 * video to both tables.
 */
public final class DownloadController implements b.d.a.b.n0.h_2.b_2 {
    public final b.d.a.b.t0.g_2.a dataSourceFactory;
    public final Context context;

    @Override
    public void a(b.d.a.b.n0.h_2 downloadManager) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadManager, "downloadManager");
    }

    @Override
    public void c(b.d.a.b.n0.h_2 downloadManager) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadManager, "downloadManager");
    }

    @Override
    public void b(b.d.a.b.n0.h_2 downloadManager, b.d.a.b.n0.h_2.d taskState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadManager, "downloadManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(taskState, "taskState");
        b.d.a.b.n0.b_2 action = taskState.b;
        Uri uri = action.c;
        // This runs only when action.d is false and taskState.c is 2. An OfflineVideo goes in with
        // code 100 and a DownloadingVideo with the same uri and name with code 101, where the name
        // is action.e decoded.
        if (!action.d && taskState.c == 2) {
            Context context = this.context;
            String uri2 = uri.toString();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uri2, "uri.toString()");
            String name = y.h(action.e);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "Util.fromUtf8Bytes(action.data)");
            new OfflineVideoWriteTask(AppDatabase.Companion.getInstance(context).offlineVideosDao(), new OfflineVideo(uri2, name)).execute(new Integer[]{Integer.valueOf(100)});
            new DownloadingVideoWriteTask(AppDatabase.Companion.getInstance(context).downloadingVideoDao(), new DownloadingVideo(uri2, name, 0, 0, 12)).execute(new Integer[]{Integer.valueOf(101)});
        }
    }

    public final void startDownload(b.d.a.b.n0.b_2 action) {
        Context context = this.context;
        HashMap serviceHelpers = b.d.a.b.n0.j_2.j_3;
        // The action string and the "download_action" and "foreground" extras must match what the
        // service reads.
        Intent intent = new Intent(context, ExoDownloadService.class).setAction("com.google.android.exoplayer.downloadService.action.ADD");
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // The layout is a UTF string, an int, then the action's own fields, so a reader must
            // take them in this order. writeUTF fails on strings over 65535 encoded bytes, which
            // surfaces as IllegalStateException.
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            dataOutputStream.writeUTF(action.a_4);
            dataOutputStream.writeInt(action.b_4);
            action.c(dataOutputStream);
            // Flushed so every written byte is in the buffer before toByteArray.
            dataOutputStream.flush();
        } catch (IOException e) {
            throw new IllegalStateException();
        }
        context.startService(intent.putExtra("download_action", byteArrayOutputStream.toByteArray()).putExtra("foreground", false));
    }

    public DownloadController(Context context, b.d.a.b.t0.g_2.a dataSourceFactory) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataSourceFactory, "dataSourceFactory");
        this.context = context;
        this.dataSourceFactory = dataSourceFactory;
    }
}

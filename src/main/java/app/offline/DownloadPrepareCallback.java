package app.offline;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import b.d.a.b.p0.w;
import b.d.a.b.p0.x;
import b.d.a.b.u0.y;

import com.selmetec.dls.AppDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Turns a prepared request into a download of every track found. It records the video as
 * downloading, then starts the download.
 */
public final class DownloadPrepareCallback implements b.d.a.b.n0.e.a {
    public final DownloadController context;
    public final String contentId;
    public final b.d.a.b.p0.b0.p.b_2 downloadRequest;

    @Override
    public void a(b.d.a.b.n0.e helper, IOException e) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(helper, "helper");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e, "e");
        // A preparation failure ends here with a toast, and no download or database row is
        // created.
        Toast.makeText(context.context.getApplicationContext(), (CharSequence) "Unable to start download", Toast.LENGTH_LONG).show();
    }

    @Override
    public void b(b.d.a.b.n0.e helper) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(helper, "helper");
        List<b.d.a.b.n0.p> trackKeys = new ArrayList<>();
        b.d.a.b.p0.b0.p.b_2 preparedHelper = (b.d.a.b.p0.b0.p.b_2) helper;
        // getClass() throws NullPointerException when c is null, so a missing value fails here
        // instead of later.
        preparedHelper.c.getClass();
        // only a single period is present
        for (int period = 0; period < 1; period++) {
            preparedHelper.c.getClass();
            b.d.a.b.p0.b0.q.d manifest = preparedHelper.c;
            x trackGroups;
            if (manifest instanceof b.d.a.b.p0.b0.q.c) {
                // This manifest type yields no groups and an empty index array, so the
                // empty-tracks check below stops the download.
                preparedHelper.d = new int[0];
                trackGroups = x.e;
            } else {
                b.d.a.b.p0.b0.q.b_2 groupedManifest = (b.d.a.b.p0.b0.q.b_2) manifest;
                // Up to three groups, one per non-empty list c, d and e. d records each kept
                // group's source list: with c empty it becomes [1, 2, 0] and only two groups are
                // kept.
                w[] groups = new w[3];
                preparedHelper.d = new int[3];
                int groupCount = 0;
                if (!groupedManifest.c.isEmpty()) {
                    preparedHelper.d[groupCount] = 0;
                    groups[groupCount] = new w(b.d.a.b.p0.b0.p.b_2.b(groupedManifest.c));
                    groupCount++;
                }
                if (!groupedManifest.d.isEmpty()) {
                    preparedHelper.d[groupCount] = 1;
                    groups[groupCount] = new w(b.d.a.b.p0.b0.p.b_2.b(groupedManifest.d));
                    groupCount++;
                }
                if (!groupedManifest.e.isEmpty()) {
                    preparedHelper.d[groupCount] = 2;
                    groups[groupCount] = new w(b.d.a.b.p0.b0.p.b_2.b(groupedManifest.e));
                    groupCount++;
                }
                // copyOf drops the unused slots, so no null group is passed on.
                trackGroups = new x(Arrays.copyOf(groups, groupCount));
            }
            int groupTotal = trackGroups.b;
            for (int group = 0; group < groupTotal; group++) {
                int trackCount = trackGroups.c[group].b_4;
                for (int track = 0; track < trackCount; track++) {
                    // One key per track in every group, all in period 0.
                    trackKeys.add(new b.d.a.b.n0.p(period, group, track));
                }
            }
        }
        if (trackKeys.isEmpty()) {
            Toast.makeText(context.context.getApplicationContext(), (CharSequence) "Unable to start download. No tracks available", Toast.LENGTH_LONG).show();
            return;
        }
        b.d.a.b.p0.b0.p.b_2 request = this.downloadRequest;
        byte[] data = y.q(this.contentId);
        request.d.getClass();
        Uri uri = request.a;
        // trackKey.a indexes this array, so it needs an entry for every value a takes.
        int[] groupIndices = request.d;
        List<b.d.a.b.p0.b0.q.g_2> keys = new ArrayList<>(trackKeys.size());
        for (int i = 0; i < trackKeys.size(); i++) {
            b.d.a.b.n0.p trackKey = trackKeys.get(i);
            keys.add(new b.d.a.b.p0.b0.q.g_2(groupIndices[trackKey.a], trackKey.b));
        }
        b.d.a.b.p0.b0.p.a downloadAction = new b.d.a.b.p0.b0.p.a(uri, false, data, keys);
        Context appContext = this.context.context;
        String uri2 = uri.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uri2, "downloadAction.uri.toString()");
        // Mask 12 sets both 4 and 8, so the row starts at percentage 0 and state 0.
        DownloadingVideo downloadingVideo = new DownloadingVideo(uri2, this.contentId, 0, 0, 12);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appContext, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadingVideo, "downloadingVideo");
        // The downloading row is queued with code 100 before the download itself starts.
        new DownloadingVideoWriteTask(AppDatabase.Companion.getInstance(appContext).downloadingVideoDao(), downloadingVideo).execute(new Integer[]{Integer.valueOf(100)});
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(downloadAction, "downloadAction");
        this.context.startDownload(downloadAction);
    }

    public DownloadPrepareCallback(DownloadController downloadController, b.d.a.b.p0.b0.p.b_2 downloadRequest, String contentId) {
        this.context = downloadController;
        this.downloadRequest = downloadRequest;
        this.contentId = contentId;
    }
}

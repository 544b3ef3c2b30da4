/*
 * Receives the result of preparing a DownloadHelper and, on success, turns it into a download.
 * onPrepared collects a stream key for every track and gives up with a toast if there are none.
 * Otherwise it builds the request with the contentId as UTF-8 data, records a DownloadingVideo and
 * passes the request to the DownloadController. The helper is released on the success path, the
 * no-track path and the error path.
 */
package app.offline;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.util.Util;

import com.selmetec.dls.AppDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DownloadPrepareCallback implements DownloadHelper.Callback {
    /**
     * The controller, not an Android Context; its own context field supplies toasts, database
     * access and the service.
     */
    public final DownloadController context;
    /**
     * Stored as the request's data; DownloadController later decodes it back as the video name.
     */
    public final String contentId;
    public final DownloadHelper downloadRequest;

    @Override
    public void onPrepareError(DownloadHelper helper, IOException e) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(helper, "helper");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e, "e");
        Toast.makeText(context.context.getApplicationContext(), "Unable to start download", Toast.LENGTH_LONG).show();
        helper.release();
    }

    @Override
    public void onPrepared(DownloadHelper helper) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(helper, "helper");
        // The list only decides whether to continue; it is not passed to the request built below.
        List<StreamKey> trackKeys = new ArrayList<>();
        // Example: two periods, each with groups of 3 and 1 tracks, give 8 keys.
        for (int period = 0; period < helper.getPeriodCount(); period++) {
            TrackGroupArray trackGroups = helper.getTrackGroups(period);
            int groupTotal = trackGroups.length;
            for (int group = 0; group < groupTotal; group++) {
                int trackCount = trackGroups.get(group).length;
                for (int track = 0; track < trackCount; track++) {
                    // One key per track in every group of every period.
                    trackKeys.add(new StreamKey(period, group, track));
                }
            }
        }
        if (trackKeys.isEmpty()) {
            Toast.makeText(context.context.getApplicationContext(), "Unable to start download. No tracks available", Toast.LENGTH_LONG).show();
            // Releasing on this early exit too means every outcome of preparation frees the
            // helper.
            helper.release();
            return;
        }
        byte[] data = Util.getUtf8Bytes(this.contentId);
        // The helper turns the tracks it selected into the request's stream keys.
        DownloadRequest downloadAction = helper.getDownloadRequest(data);
        // Released as soon as the request is taken; nothing below uses the helper.
        helper.release();
        Uri uri = downloadAction.uri;
        Context appContext = this.context.context;
        String uri2 = uri.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uri2, "downloadAction.uri.toString()");
        // Mask 12 zeroes percentage and state, so the row starts at 0 and 0.
        DownloadingVideo downloadingVideo = new DownloadingVideo(uri2, this.contentId, 0, 0, 12);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appContext, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadingVideo, "downloadingVideo");
        // The write is queued before startDownload sends the request to the service.
        new DownloadingVideoWriteTask(AppDatabase.Companion.getInstance(appContext).downloadingVideoDao(), downloadingVideo).execute(new Integer[]{Integer.valueOf(100)});
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(downloadAction, "downloadAction");
        // From here the service runs the download; completion is handled in
        // DownloadController.onDownloadChanged.
        this.context.startDownload(downloadAction);
    }

    public DownloadPrepareCallback(DownloadController downloadController, DownloadHelper downloadRequest, String contentId) {
        this.context = downloadController;
        this.downloadRequest = downloadRequest;
        this.contentId = contentId;
    }
}

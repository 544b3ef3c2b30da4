/*
 * Opens the player for an offline video when its list row is tapped. The click builds VideoParams
 * holding a one-element list with the video's uri and its name, and starts OfflineVideoActivity
 * with them as an intent extra.
 */
package app.offline;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.video.playback.VideoParams;

import com.selmetec.dls.features.video.OfflineVideoActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OfflineVideoClickListener implements View.OnClickListener {
    public final View view;
    public final OfflineVideo offlineVideo;
    public final OfflineVideosAdapter.DeleteClickListener deleteClickListener;

    @Override
    public final void onClick(View view) {
        // The Context comes from the row view given at construction rather than from the view
        // argument.
        Context context = this.view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        VideoParams videoParams = new VideoParams(kotlin.collections.CollectionsKt.arrayListOf(new String[]{offlineVideo.uri}), offlineVideo.name, "", 0);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(videoParams, "videoParams");
        Intent intent = new Intent(context, OfflineVideoActivity.class);
        intent.putExtra("com.selmetec.itacademy_extra_video_params", videoParams);
        context.startActivity(intent);
    }

    public OfflineVideoClickListener(View view, OfflineVideo offlineVideo, OfflineVideosAdapter.DeleteClickListener deleteClickListener) {
        this.view = view;
        this.offlineVideo = offlineVideo;
        this.deleteClickListener = deleteClickListener;
    }
}

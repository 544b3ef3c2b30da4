/*
 * Handles the reload and aspect-ratio buttons of the offline video player, picking the behaviour
 * from the action code given at construction and casting the target to OfflineVideoActivity. Every
 * branch hides the clicked button. Each ratio button sets its resize mode and then reveals the
 * other ratio button, so the pair toggles between fill and fit.
 */
package com.selmetec.dls.features.video;

import android.view.View;
import android.widget.ImageButton;

import com.selmetec.itacademy.R;
import com.google.android.exoplayer2.ui.PlayerView;

import kotlin.jvm.internal.Intrinsics;

// Action 0 reloads the video, 1 fills the screen, 2 fits the video
public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, and any value other than 0, 1 or 2 makes onClick throw.
     */
    public final int action;
    /**
     * Held as Object, but every branch casts it to OfflineVideoActivity, so any other type fails
     * with a ClassCastException on click.
     */
    public final Object target;

    public ButtonClickListener(final int action, final Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        final int action = this.action;
        if (action == 0) {
            ((OfflineVideoActivity)this.target).releasePlayer();
            final OfflineVideoActivity offlineVideoActivity = (OfflineVideoActivity)this.target;
            offlineVideoActivity.playVideo(offlineVideoActivity.videoParams.uris.get(0));
            Intrinsics.checkNotNullExpressionValue(view, "it");
            view.setVisibility(View.GONE);
        }
        else if (action == 1) {
            Intrinsics.checkNotNullExpressionValue(view, "it");
            view.setVisibility(View.GONE);
            final PlayerView playerView = (PlayerView)((OfflineVideoActivity)this.target).findView(R.id.simpleExoPlayerView);
            Intrinsics.checkNotNullExpressionValue(playerView, "simpleExoPlayerView");
            // Resize mode 3 is the library's fill mode, which stretches to the view, while mode 0
            // in the next branch is fit, which keeps the aspect ratio.
            playerView.setResizeMode(3);
            final ImageButton imageButton = (ImageButton)((OfflineVideoActivity)this.target).findView(R.id.ratioFitButton);
            Intrinsics.checkNotNullExpressionValue(imageButton, "ratioFitButton");
            imageButton.setVisibility(View.VISIBLE);
        }
        else if (action == 2) {
            Intrinsics.checkNotNullExpressionValue(view, "it");
            view.setVisibility(View.GONE);
            final PlayerView playerView2 = (PlayerView)((OfflineVideoActivity)this.target).findView(R.id.simpleExoPlayerView);
            Intrinsics.checkNotNullExpressionValue(playerView2, "simpleExoPlayerView");
            playerView2.setResizeMode(0);
            final ImageButton imageButton2 = (ImageButton)((OfflineVideoActivity)this.target).findView(R.id.ratioFillButton);
            Intrinsics.checkNotNullExpressionValue(imageButton2, "ratioFillButton");
            imageButton2.setVisibility(View.VISIBLE);
        }
        else {
            // Throwing null raises a NullPointerException for an unknown action.
            throw null;
        }
    }
}

/*
 * Click handler shared by the three buttons of a DownloadingView, with the index given at
 * construction choosing stop, restart or delete. Each action first adjusts the buttons' enabled
 * state on the view, then tells the DownloadingViewListener.
 */
package com.selmetec.dls.features.offlinevideo;

import android.view.View;
import android.widget.ImageButton;

import com.selmetec.itacademy.R;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadingViewClickListener implements View.OnClickListener {
    public final int index;
    /**
     * Both references are kept as Object and cast to DownloadingView and DownloadingViewListener
     * at click time, so any other type throws ClassCastException then.
     */
    public final Object downloadingView;
    public final Object listener;

    @Override
    public final void onClick(View it) {
        switch(this.index) {
            // Stop disables the pressed button and enables restart, the same state setStatus gives
            // any status other than started.
            case 0:
                Intrinsics.checkNotNullExpressionValue(it, "it");
                it.setEnabled(false);
                ImageButton restartDownloadButton = (ImageButton) ((DownloadingView)this.downloadingView)._$_findCachedViewById(R.id.restartDownloadButton);
                Intrinsics.checkNotNullExpressionValue(restartDownloadButton, "restartDownloadButton");
                restartDownloadButton.setEnabled(true);
                ((DownloadingView.DownloadingViewListener)this.listener).onStop();
                return;
            // Restart disables the pressed button and enables stop, matching what setStatus does
            // for a started download.
            case 1:
                Intrinsics.checkNotNullExpressionValue(it, "it");
                it.setEnabled(false);
                ImageButton stopDownloadButton = (ImageButton) ((DownloadingView)this.downloadingView)._$_findCachedViewById(R.id.stopDownloadButton);
                Intrinsics.checkNotNullExpressionValue(stopDownloadButton, "stopDownloadButton");
                stopDownloadButton.setEnabled(true);
                ((DownloadingView.DownloadingViewListener)this.listener).onRestart();
                return;
            // Delete disables the pressed button along with stop and restart, so none of the three
            // can be clicked until their state is set again.
            case 2:
                Intrinsics.checkNotNullExpressionValue(it, "it");
                it.setEnabled(false);

                restartDownloadButton = (ImageButton) ((DownloadingView)this.downloadingView)._$_findCachedViewById(R.id.stopDownloadButton);
                Intrinsics.checkNotNullExpressionValue(restartDownloadButton, "stopDownloadButton");
                restartDownloadButton.setEnabled(false);

                stopDownloadButton = (ImageButton) ((DownloadingView)this.downloadingView)._$_findCachedViewById(R.id.restartDownloadButton);
                Intrinsics.checkNotNullExpressionValue(stopDownloadButton, "restartDownloadButton");
                stopDownloadButton.setEnabled(false);
                ((DownloadingView.DownloadingViewListener)this.listener).onDelete();
                return;
            default:
                // Only indexes 0 to 2 are valid; any other index throws NullPointerException on
                // click.
                throw null;
        }
    }

    public DownloadingViewClickListener(int index, Object downloadingView, Object listener) {
        this.index = index;
        this.downloadingView = downloadingView;
        this.listener = listener;
    }
}

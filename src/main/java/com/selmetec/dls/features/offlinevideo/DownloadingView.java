/*
 * Compound view for one download in progress. It inflates its own layout and shows the video's
 * name, a status word, and the percentage both as a bar and as text. setup fills all three from a
 * DownloadingVideo, and setStatus also switches which of the stop and restart buttons is enabled.
 * setListener wires the stop, restart and delete buttons to a DownloadingViewListener through
 * DownloadingViewClickListener. Child views are found through a cache of lookups by id.
 */
package com.selmetec.dls.features.offlinevideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.offline.DownloadingVideo;

import com.selmetec.itacademy.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadingView extends ConstraintLayout {
    public HashMap _$_findViewCache;
    /**
     * Receives the button presses; by the time these are called, the click listener has already
     * updated the buttons' enabled state.
     */
    public interface DownloadingViewListener {
        void onStop();

        void onRestart();

        void onDelete();
    }

    /**
     * Makes the same calls in the same order as an update from a DownloadStatus event, so a stored
     * row and a live event render alike.
     */
    public final void setup(DownloadingVideo downloadingVideo) {
        setName(downloadingVideo.name);
        setStatus(downloadingVideo.state);
        setProgress(downloadingVideo.percentage);
    }

    @SuppressLint("SetTextI18n")
    public final void setProgress(int percentage) {
        ProgressBar downloadProgressBar = (ProgressBar) _$_findCachedViewById(R.id.downloadProgressBar);
        Intrinsics.checkNotNullExpressionValue(downloadProgressBar, "downloadProgressBar");
        downloadProgressBar.setProgress(percentage);

        TextView downloadPercentageTextView = (TextView) _$_findCachedViewById(R.id.downloadPercentageTextView);
        Intrinsics.checkNotNullExpressionValue(downloadPercentageTextView, "downloadPercentageTextView");
        // The text is the whole number followed by a percent sign, so 42 shows as "42%".
        downloadPercentageTextView.setText(percentage + "%");
    }

    public final void setName(String name) {
        // A null name throws here rather than clearing the text.
        Intrinsics.checkNotNullParameter(name, "name");
        TextView nameTextView = (TextView) _$_findCachedViewById(R.id.offlineVideoNameTextView);
        Intrinsics.checkNotNullExpressionValue(nameTextView, "offlineVideoNameTextView");
        nameTextView.setText((CharSequence)name);
    }

    public final void setListener(final DownloadingView.DownloadingViewListener listener) {
        // The listener must not be null. Each button then gets a DownloadingViewClickListener with
        // index 0 for stop, 1 for restart and 2 for delete, and calling this again replaces all
        // three.
        Intrinsics.checkNotNullParameter(listener, "listener");
        ((ImageButton)_$_findCachedViewById(R.id.stopDownloadButton)).setOnClickListener(new DownloadingViewClickListener(0, this, listener));
        ((ImageButton)_$_findCachedViewById(R.id.restartDownloadButton)).setOnClickListener(new DownloadingViewClickListener(1, this, listener));
        ((ImageButton)_$_findCachedViewById(R.id.deleteDownloadButton)).setOnClickListener(new DownloadingViewClickListener(2, this, listener));
    }

    public final void setStatus(int status) {
        TextView downloadStatusTextView = (TextView) _$_findCachedViewById(R.id.downloadStatusTextView);
        Intrinsics.checkNotNullExpressionValue(downloadStatusTextView, "downloadStatusTextView");

        String text;
        // Codes 0 to 4 map to QUEUED, STARTED, COMPLETED, CANCELED and FAILED. Any other code
        // throws IllegalStateException before the text or the buttons change.
        switch(status) {
            case 0:
                text = "QUEUED";
                break;
            case 1:
                text = "STARTED";
                break;
            case 2:
                text = "COMPLETED";
                break;
            case 3:
                text = "CANCELED";
                break;
            case 4:
                text = "FAILED";
                break;
            default:
                throw new IllegalStateException();
        }

        downloadStatusTextView.setText(text);
        // Only a started download can be stopped. Every other status, including completed and
        // failed, leaves restart enabled and stop disabled.
        if (status == 1) {
            ImageButton stopDownloadButton = (ImageButton) _$_findCachedViewById(R.id.stopDownloadButton);
            Intrinsics.checkNotNullExpressionValue(stopDownloadButton, "stopDownloadButton");
            stopDownloadButton.setEnabled(true);
            ImageButton restartDownloadButton = (ImageButton) _$_findCachedViewById(R.id.restartDownloadButton);
            Intrinsics.checkNotNullExpressionValue(restartDownloadButton, "restartDownloadButton");
            restartDownloadButton.setEnabled(false);
        } else {
            ImageButton stopDownloadButton = (ImageButton) _$_findCachedViewById(R.id.stopDownloadButton);
            Intrinsics.checkNotNullExpressionValue(stopDownloadButton, "stopDownloadButton");
            stopDownloadButton.setEnabled(false);
            ImageButton restartDownloadButton = (ImageButton) _$_findCachedViewById(R.id.restartDownloadButton);
            Intrinsics.checkNotNullExpressionValue(restartDownloadButton, "restartDownloadButton");
            restartDownloadButton.setEnabled(true);
        }

    }

    public DownloadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // Both arguments must be non-null, so passing null attrs throws.
        Intrinsics.checkNotNullParameter(attrs, "attrs");

        // The layout is inflated with this view as its parent, so the child ids used in this class
        // are found under it.
        inflate(getContext(), R.layout.view_downloading, this);
    }

    public View _$_findCachedViewById(int viewId) {
        if(this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        // A missing view is cached as null and is looked up again on the next call.
        View view = (View) this._$_findViewCache.get(viewId);
        if(view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }
}

/*
 * Offers two entries, live classes and the TelleZo archive. Each is opened through that activity's
 * static start method with this activity as context.
 */
package com.selmetec.dls.ui;

import android.os.Bundle;
import android.view.View;

import app.listeners.DlsBaseActivity;

import com.selmetec.dls.features.tellezo.TelleZoActivity;
import com.selmetec.dls.ui.views.CountButton;
import com.selmetec.itacademy.R;

public class VideoSelectionActivity extends DlsBaseActivity {
    public CountButton liveClassButton;
    public CountButton telleZoButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_selection);

        // Buttons
        liveClassButton = (CountButton) findViewById(R.id.live_class_count_button);
        telleZoButton = (CountButton) findViewById(R.id.video_archive_count_button);

        // The handlers only navigate, and this activity stays on the back stack beneath the opened
        // screen.
        liveClassButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        LiveClassSessionsActivity.start(VideoSelectionActivity.this);
                    }
                }
        );

        telleZoButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        TelleZoActivity.start(VideoSelectionActivity.this);
                    }
                }
        );

        // Initialize counts
        int liveClassCount = getIntent().getIntExtra("lastLiveClassCount", 0);
        // Only the live-class button gets a count here. A caller that omits lastLiveClassCount
        // gets the default, so the button shows 0.
        liveClassButton.setCount(liveClassCount);
    }
}

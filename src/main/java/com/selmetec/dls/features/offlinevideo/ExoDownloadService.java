package com.selmetec.dls.features.offlinevideo;

import android.app.PendingIntent;
import android.content.Intent;

import app.offline.DownloadStatus;
import app.push.Notification;

import com.selmetec.dls.gcm.NotificationService;
import com.selmetec.itacademy.R;
import com.google.android.exoplayer2.offline.DownloadService;

import kotlin.jvm.internal.Intrinsics;

public final class ExoDownloadService extends DownloadService {
    public final DownloadStatus progressEvent;
    public PendingIntent contentIntent;

    /**
     * Built once and then reused. FLAG_UPDATE_CURRENT replaces the extras of an existing matching
     * PendingIntent.
     */
    public final PendingIntent getContentIntent() {
        if (contentIntent == null) {
            Intent notificationIntent = new Intent(this, NotificationService.class);
            // 50341 is also the value MyDownloadsActivity.routeNotification checks before skipping
            // further routing.
            notificationIntent.putExtra("notification", new Notification("", 50341, "", (String)null, (String)null, (String)null, 56));
            notificationIntent.setAction((this.getString(R.string.intent_action_notification_click)));
            contentIntent = PendingIntent.getService(this, 50341, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        PendingIntent pendingIntent = this.contentIntent;
        Intrinsics.checkNotNull(pendingIntent);
        return pendingIntent;
    }

    public ExoDownloadService() {
        // ExoPlayer uses 1 as the foreground notification id and refreshes that notification every
        // 1000 ms on "download_channel".
        super(1, 1000L, "download_channel", R.string.exo_download_notification_channel_name);
        progressEvent = new DownloadStatus(null, 0, 0, 7);
    }
}

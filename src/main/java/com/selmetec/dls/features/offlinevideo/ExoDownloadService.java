/*
 * Foreground download service built on ExoPlayer's DownloadService. On each notification refresh
 * it reports the first download's name, percentage and status to the rest of the app through one
 * reused EventBus event. It also builds a progress notification that opens NotificationService
 * when tapped.
 */
package com.selmetec.dls.features.offlinevideo;

import android.app.PendingIntent;
import android.content.Intent;

import app.offline.DownloadManagerHolder;
import app.offline.DownloadStatus;
import app.push.Notification;

import com.selmetec.dls.gcm.NotificationService;
import com.selmetec.itacademy.R;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Scheduler;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;
import com.google.android.exoplayer2.util.Util;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ExoDownloadService extends DownloadService {
    /**
     * One instance is updated and reposted on every refresh, so subscribers receive the same
     * mutable object each time.
     */
    public final DownloadStatus progressEvent;
    public PendingIntent contentIntent;

    public final PendingIntent getContentIntent() {
        // Built on first use and reused afterwards. FLAG_UPDATE_CURRENT replaces the extras of an
        // existing matching PendingIntent.
        if (contentIntent == null) {
            Intent notificationIntent = new Intent(this, NotificationService.class);
            notificationIntent.putExtra("notification", new Notification("", 50341, "", (String)null, (String)null, (String)null, 56));
            notificationIntent.setAction((this.getString(R.string.intent_action_notification_click)));
            contentIntent = PendingIntent.getService(this, 50341, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        PendingIntent pendingIntent = this.contentIntent;
        Intrinsics.checkNotNull(pendingIntent);
        return pendingIntent;
    }

    public ExoDownloadService() {
        // Uses foreground notification id 1, refreshed every 1000 ms, on channel
        // "download_channel" named from a string resource; 0 gives no description resource.
        super(1, 1000L, "download_channel", R.string.exo_download_notification_channel_name, 0);
        progressEvent = new DownloadStatus(null, 0, 0, 7);
    }

    @Override
    protected DownloadManager getDownloadManager() {
        return DownloadManagerHolder.getDownloadManager(this);
    }

    @Override
    protected Scheduler getScheduler() {
        // With no scheduler, nothing restarts the service when download requirements become met
        // while it is stopped.
        return null;
    }

    /**
     * Called on every progress refresh: the first download's name, percentage and state go to the
     * downloads screen as progressEvent, and the notification shows all of them.
     */
    @Override
    protected android.app.Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
        if (!downloads.isEmpty()) {
            Download download = downloads.get(0);
            // The name comes from the request's custom data, read as UTF-8 bytes.
            progressEvent.name = Util.fromUtf8Bytes(download.request.data);
            // A negative percentage becomes 0 and the rest are truncated, so 42.9 gives 42.
            progressEvent.percentage = (int) Math.max(0f, download.getPercentDownloaded());
            progressEvent.state = DOWNLOAD_STATES[download.state];
            EventBus.getDefault().post(progressEvent);
        }
        return new DownloadNotificationHelper(this, "download_channel").buildProgressNotification(this,
                R.drawable.ic_file_download_black_24dp, getContentIntent(), null, downloads, notMetRequirements);
    }

    /**
     * DownloadingView's status codes (0 queued, 1 started, 2 completed, 3 canceled, 4 failed) by
     * download state (queued, stopped, downloading, completed, failed, removing, unused 6, restarting).
     */
    private static final int[] DOWNLOAD_STATES = {0, 3, 1, 2, 4, 3, 0, 0};
}

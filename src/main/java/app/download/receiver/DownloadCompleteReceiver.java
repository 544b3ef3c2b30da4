/*
 * Turns the download manager's completion broadcast into a plain callback: onReceive reads the
 * finished download's id and hands it to the listener given at construction.
 */
package app.download.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class DownloadCompleteReceiver extends BroadcastReceiver {
    public final OnDownloadCompleteListener listener;

    public DownloadCompleteReceiver(OnDownloadCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without the id extra yields -1.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        listener.onDownloadComplete(downloadId);
    }

    public interface OnDownloadCompleteListener {
        void onDownloadComplete(long id);
    }
}

/*
 * Follows one download manager download at a time and reports the finished file to its host.
 * startDownload registers a completion receiver on the host's context, then enqueues the request
 * and stores its id. onDownloadComplete acts only on that id: it clears it, unregisters the
 * receiver and passes each successful row's file uri and media type to the host. cancel removes
 * the pending download and unregisters the same way.
 */
package app.download.receiver;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

public final class DownloadTracker implements DownloadCompleteReceiver.OnDownloadCompleteListener {
    public final DownloadManager downloadManager;
    public final DownloadHost host;
    public DownloadCompleteReceiver receiver;
    // -1 while no download is pending
    public long downloadId;

    public DownloadTracker(DownloadManager downloadManager, DownloadHost host) {
        this.downloadManager = downloadManager;
        this.host = host;

        downloadId = -1;
    }

    @Override
    public void onDownloadComplete(long downloadId) {
        // Broadcasts carrying another id are ignored.
        if (this.downloadId == downloadId) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(this.downloadId);
            // The id is cleared and the receiver dropped before the host is called, so
            // isDownloading is already false and onFileReady may start a new download.
            this.downloadId = -1;

            unregisterReceiver();

            Cursor cursor = downloadManager.query(query);

            while (cursor.moveToNext()) {
                // Rows in any other status are passed over without telling the host.
                if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                    long rowId = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));

                    Uri uri = downloadManager.getUriForDownloadedFile(rowId);
                    String mimeType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));

                    host.onFileReady(uri, mimeType);
                }
            }

            cursor.close();
        }
    }

    public final void startDownload(DownloadManager.Request request) {
        if (!isDownloading()) {
            // The receiver is registered before enqueue so it is in place before the download can
            // finish; a call while a download is pending drops the request.
            if (receiver == null) {
                receiver = new DownloadCompleteReceiver(this);
                host.getContext().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

            downloadId = downloadManager.enqueue(request);
        }
    }

    public final void unregisterReceiver() {
        if (receiver != null) {
            host.getContext().unregisterReceiver(receiver);
        }

        receiver = null;
    }

    public final void cancel() {
        if (isDownloading()) {
            downloadManager.remove(downloadId);
            downloadId = -1;

            unregisterReceiver();
        }
    }

    public final boolean isDownloading() {
        return downloadId >= 0;
    }

    public interface DownloadHost {
        Context getContext();
        void onFileReady(Uri uri, String mimeType);
    }
}

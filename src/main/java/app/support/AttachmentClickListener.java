/*
 * Handles a tap on an attachment in a dialog list by opening, cancelling or downloading it. The
 * chosen index selects the link and title, and the link's last path segment names the file in the
 * app's external downloads directory. An existing file opens through a FileProvider URI. Otherwise
 * a running download is cancelled, or a new one is started into that same path so the next tap
 * finds the file.
 */
package app.support;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import app.elearning.task.TaskModels;

import com.selmetec.dls.features.support.SendEmailActivity;

import java.io.File;

public final class AttachmentClickListener implements DialogInterface.OnClickListener {
    public final TaskModels.StringLists attachment;
    public final SendEmailActivity.AttachmentsClickListener host;

    public AttachmentClickListener(SendEmailActivity.AttachmentsClickListener host, TaskModels.StringLists attachment) {
        this.host = host;
        this.attachment = attachment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SendEmailActivity.AttachmentsClickListener host = this.host;
        dialogInterface.dismiss();
        // links and names are parallel lists indexed by dialog position, so both must be at least
        // as long as the list of shown items.
        String url = this.attachment.links.get(which);
        String title = this.attachment.names.get(which);
        String name = new File(url).getName();
        File file = new File(host.this$0.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        if (file.exists()) {
            // Already downloaded: open the local copy
            String mimeTypeFromExtension = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getPath()));
            // Falls back to PDF when the extension has no known MIME type.
            String mimeType = mimeTypeFromExtension == null ? "application/pdf" : mimeTypeFromExtension;
            // The authority must match the provider declared for the app, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(host.this$0, "com.selmetec.itacademy.provider", file);
            host.this$0.openFile(uri, mimeType);
        } else if (host.this$0.downloadHelper.isDownloading()) {
            host.this$0.downloadHelper.cancel();
        } else {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                    .setDestinationInExternalFilesDir(host.this$0, Environment.DIRECTORY_DOWNLOADS, name).setTitle(title)
                    .setVisibleInDownloadsUi(true);
            request.allowScanningByMediaScanner();
            host.this$0.downloadHelper.startDownload(request);
        }
    }
}

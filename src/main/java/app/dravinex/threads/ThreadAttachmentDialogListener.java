/*
 * Handles a pick from the attachment dialog of a post in the thread list. The row index selects an
 * entry of post.attachments, and that entry's description decides the action. A "link" opens its
 * title as a URI with ACTION_VIEW, and an "image" opens FullscreenImageActivity with the built
 * URL. Any other attachment is queued with DownloadManager once the external storage write
 * permission is granted.
 */
package app.dravinex.threads;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import app.model.Attachment3;
import app.model.Group2;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexThreadListActivity;
import com.selmetec.dls.ui.FullscreenImageActivity;

import java.io.File;

// Opens a link, shows an image or downloads the chosen attachment
public final class ThreadAttachmentDialogListener implements DialogInterface.OnClickListener {

    public final DraviNexThreadListActivity activity;
    public final Group2 post;

    public ThreadAttachmentDialogListener(DraviNexThreadListActivity activity, Group2 post) {
        this.activity = activity;
        this.post = post;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DraviNexThreadListActivity activity = this.activity;
        Group2 post = this.post;
        dialog.dismiss();
        // which is used directly as an index, so the dialog rows must follow the order of
        // post.attachments; an out-of-range index throws.
        Attachment3 attachment = post.attachments.get(which);
        if (attachment.description.equalsIgnoreCase("link")) {
            // For links the address is kept in title; when title is null the click only dismisses
            // the dialog.
            if (attachment.title == null) {
                return;
            }
            Intent webIntent = new Intent(Intent.ACTION_VIEW);
            webIntent.setData(Uri.parse(attachment.title));
            activity.startActivity(webIntent);
        } else if (attachment.description.equalsIgnoreCase("image")) {
            String imageUrl = attachment.buildUrl(activity,false);
            String tag = FullscreenImageActivity.TAG;
            Intent intent = new Intent(activity, FullscreenImageActivity.class);
            intent.putExtra("url", imageUrl);
            intent.putExtra("description", "");
            intent.putExtra("fromDraviNex", true);
            activity.startActivity(intent);
        } else if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 33594);
        } else {
            // The app-specific downloads directory is used only to look for an existing file with
            // the same name, which is deleted below.
            File downloadsDirectory = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            String attachmentName = attachment.subject;
            // Everything from the first "?" onward is cut off. For example, "notes%20v2.pdf?x=1"
            // becomes "notes%20v2.pdf".
            if (attachmentName.contains("?")) {
                attachmentName = attachmentName.substring(0, attachmentName.indexOf("?"));
            }
            // Percent escapes are decoded and spaces become underscores, so the example becomes
            // "notes_v2.pdf". getName keeps only the text after the last separator, so "a/b/c.pdf"
            // gives "c.pdf".
            String decodedAttachmentName = Uri.decode(attachmentName);
            String downloadFileName = new File(decodedAttachmentName.replace(" ", "_")).getName();
            // An empty name, ".", or ".." does not name a file, so no download is queued.
            if (downloadFileName.isEmpty() || downloadFileName.equals(".") || downloadFileName.equals("..")) {
                return;
            }
            File downloadFile = new File(downloadsDirectory, downloadFileName);
            if (downloadFile.exists()) {
                downloadFile.delete();
            }
            // When getSystemService returns null, nothing is downloaded and no message is shown.
            DownloadManager downloadManager = (DownloadManager) activity.getSystemService("download");
            if (downloadManager != null) {
                String url = attachment.buildUrl(activity,false);
                Uri uri = Uri.parse(url);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // Both Wi-Fi and mobile networks are allowed, but roaming is not. The notification
                // shows while the download runs and after it completes. The file is saved in the
                // public Downloads folder under the cleaned name.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setAllowedOverRoaming(false);
                request.setTitle(downloadFileName);
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadFileName);
                downloadManager.enqueue(request);
            }
        }
    }
}

/*
 * Turns a finished download into a user action for CourseRepositoryFragment. It hides the
 * fragment's progress bar, then opens a non-null file in a viewing app through the package's
 * FileProvider. It shows a toast instead when the type is unknown, when no app can handle the
 * file, or when the file is null.
 */
package app.course.repository;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import com.selmetec.itacademy.R;

import java.io.File;

public final class DownloadObserver implements Observer {
    public final CourseRepositoryFragment fragment;

    public DownloadObserver(CourseRepositoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object data) {
        CourseRepositoryFragment fragment = this.fragment;
        // The raw Observer type means the value arriving here must be a File or null, which is
        // what fileLiveData carries.
        File it = (File) data;

        fragment.progressBar.setVisibility(View.GONE);
        if (it != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_VIEW);

            // The authority is the package name plus ".provider". The read grant on the intent
            // lets the chosen app open the content Uri.
            Uri fileUri =
                    FileProvider.getUriForFile(fragment.requireContext(), fragment.requireContext().getPackageName() + ".provider", it);
            String fileExtension =
                    MimeTypeMap.getFileExtensionFromUrl(fileUri.toString());
            String mimeType =
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
            shareIntent.setDataAndType(fileUri, mimeType);
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (mimeType == null) {
                Toast.makeText(
                        fragment.requireContext(),
                        R.string.download_complete,
                        Toast.LENGTH_SHORT
                ).show();
            } else {
                try {
                    fragment.startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(
                            fragment.requireContext(), R.string.error_message_no_app,
                            Toast.LENGTH_SHORT
                    ).show();
                }
            }
        } else {
            // A null reaches here only when the fragment's filter lets it through, that is while
            // its progress bar was showing.
            Toast.makeText(
                    fragment.requireContext(),
                    R.string.error,
                    Toast.LENGTH_SHORT
            ).show();
        }
    }
}

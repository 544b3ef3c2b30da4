/*
 * Applies an upload result to FileFragment. It hides progress, enables selecting again and shows
 * the picked file's name. On success it hides upload and marks the assignment submitted; on
 * failure it shows a blocking error dialog and leaves upload visible for another try.
 */
package app.assignment.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import app.api.FileUploadResponse;
import com.selmetec.itacademy.R;

import androidx.lifecycle.Observer;

public final class FileUploadObserver implements Observer<FileUploadResponse> {
    public final FileFragment fragment;
    public FileUploadObserver(FileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(FileUploadResponse data) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.fileSelectButton.setEnabled(true);
        fragment.fileSelectButton.setText(fragment.assignment.attachment.fileName);

        // Success needs a non-null response reporting at least one uploaded file; a null response
        // or a count of 0 counts as failure.
        if (data != null && data.getUploaded() > 0) {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.assignment_file_upload_finished), Toast.LENGTH_SHORT).show();
            fragment.uploadButton.setVisibility(View.GONE);
            // With submitted set to true, the select button offers deletion instead of the picker.
            fragment.assignment.submitted = true;
        } else {
            final AlertDialog.Builder dialog_info = new AlertDialog.Builder(fragment.requireContext());
            dialog_info.setTitle(fragment.getString(R.string.app_name));
            dialog_info.setIcon(R.mipmap.ic_launcher);
            dialog_info.setMessage(fragment.getString(R.string.assignment_file_upload_failed));
            dialog_info.setCancelable(false);
            dialog_info.setPositiveButton(fragment.getString(R.string.ok), OkDialogListener.instance);
            dialog_info.show();
            fragment.uploadButton.setVisibility(View.VISIBLE);
            fragment.assignment.submitted = false;
        }
    }
}

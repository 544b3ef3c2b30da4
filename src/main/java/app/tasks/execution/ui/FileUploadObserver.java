/*
 * Reacts to the response of a file upload. Success means a non-null response reporting more than
 * zero uploaded files; it moves the state to FILE_UPLOADED and shows a toast.
 */
package app.tasks.execution.ui;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.api.FileUploadResponse;

import com.selmetec.itacademy.R;

public final class FileUploadObserver implements Observer<FileUploadResponse> {
    public final TaskFileFragment fragment;

    public FileUploadObserver(TaskFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(FileUploadResponse response) {
        // Mark attachment file uploaded when something was uploaded
        if (response != null && response.getUploaded() > 0) {
            fragment.viewModel.getState().setValue(FileUploadState.FILE_UPLOADED);

            Toast.makeText(fragment.getContext(), fragment.getString(R.string.task_file_upload_finished),
                    Toast.LENGTH_SHORT).show();
        }
        else {
            // Display error message and show upload file button
            fragment.viewModel.getState().setValue(FileUploadState.UPLOAD_FILE);

            Toast.makeText(fragment.getContext(), fragment.getString(R.string.task_file_upload_failed),
                    Toast.LENGTH_SHORT).show();
        }
    }
}

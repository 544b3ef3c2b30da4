/*
 * Reacts to the result of deleting the task's uploaded file. Only a non-null true counts as
 * success and returns the file views to SELECT_FILE. Null or false shows the failure text and
 * moves to UPLOAD_FILE, so the file can be sent again.
 */
package app.tasks.execution.ui;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.selmetec.itacademy.R;

public final class FileDeleteObserver implements Observer<Boolean> {
    public final TaskFileFragment fragment;

    public FileDeleteObserver(TaskFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Boolean result) {
        if (result != null && result) {
            // Setting the shared state makes FileStateObserver redraw the file tab.
            fragment.viewModel.getState().setValue(FileUploadState.SELECT_FILE);

            Toast.makeText(fragment.getContext(), fragment.getString(R.string.task_file_deleted),
                    Toast.LENGTH_SHORT).show();
        }
        else {
            // Display error message and show upload file button
            String errorText = fragment.getString(R.string.task_file_delete_failed) + "\n" + "Error deleting files.";

            Toast.makeText(fragment.getContext(), errorText, Toast.LENGTH_SHORT).show();

            // Update state UI
            fragment.viewModel.getState().setValue(FileUploadState.UPLOAD_FILE);
        }
    }
}

/*
 * Redraws the file tab whenever the shared upload state changes. Each state decides whether the
 * select text is enabled and what it says, and whether the upload button or the progress bar is
 * visible. The chosen state is also stored in fragment.fileState, which SelectFileClickListener
 * reads. A task whose size is 1 overrides every state and locks the tab.
 */
package app.tasks.execution.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import com.selmetec.itacademy.R;

/**
 * Shows the file views that fit the current file upload state.
 */
public final class FileStateObserver implements Observer<FileUploadState> {
    public final TaskFileFragment fragment;

    public FileStateObserver(TaskFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(FileUploadState state) {
        // A null value is treated as SELECT_FILE so the switch always has a state to draw.
        if (state == null)
            fragment.fileState = FileUploadState.SELECT_FILE;
        else
            fragment.fileState = state;

        switch (fragment.fileState) {
            case SELECT_FILE:
                // Show file select button
                fragment.fileSelectText.setEnabled(true);
                fragment.fileSelectText.setText(R.string.task_file_select);
                fragment.uploadButtonLayout.setVisibility(View.GONE);
                fragment.uploadProgressBar.setVisibility(View.GONE);
                break;

            case UPLOAD_FILE:
                // Show file name in link format
                fragment.fileSelectText.setEnabled(true);
                fragment.fileSelectText.setText(fragment.taskData.link);
                fragment.uploadButtonLayout.setVisibility(View.VISIBLE);
                fragment.uploadProgressBar.setVisibility(View.GONE);
                break;

            case LOADING:
                // Show file progress bar
                fragment.fileSelectText.setEnabled(false);
                fragment.uploadButtonLayout.setVisibility(View.GONE);
                fragment.uploadProgressBar.setVisibility(View.VISIBLE);
                break;

            case FILE_UPLOADED:
                // Show file name in link format
                fragment.fileSelectText.setEnabled(true);
                fragment.fileSelectText.setText(fragment.taskData.link);
                fragment.uploadButtonLayout.setVisibility(View.GONE);
                fragment.uploadProgressBar.setVisibility(View.GONE);
                break;
        }

        // Read-only case: for example, in UPLOAD_FILE with size 1 the upload button made visible
        // above is hidden again, and the file cannot be reselected.
        if (fragment.taskData.size == 1) {
            fragment.uploadButtonLayout.setVisibility(View.GONE);
            fragment.fileSelectText.setEnabled(false);
        }
    }
}

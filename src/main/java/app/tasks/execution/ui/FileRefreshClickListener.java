/*
 * Starts the upload of the task's chosen file when the upload button is tapped, and hands the
 * outcome to FileUploadObserver.
 */
package app.tasks.execution.ui;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

/**
 * Uploads the selected file of the task.
 */
public final class FileRefreshClickListener implements View.OnClickListener {
    public final TaskFileFragment fragment;

    public FileRefreshClickListener(TaskFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // LOADING is set first so the select text is disabled and the progress bar shows while the
        // upload runs.
        fragment.viewModel.getState().setValue(FileUploadState.LOADING);

        TaskExecutionViewModel viewModel = fragment.viewModel;
        // UploadFileLoader writes into viewModel.uploadResult, so the holder must exist before
        // execute.
        viewModel.uploadResult = new MutableLiveData<>();
        viewModel.new UploadFileLoader().execute(viewModel.task);
        viewModel.uploadResult.observe(fragment, new FileUploadObserver(fragment));
    }
}

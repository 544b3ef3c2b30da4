/*
 * Yes handler of the replace-file prompt. It deletes the task's uploaded file so another can be
 * chosen, and passes the outcome to FileDeleteObserver.
 */
package app.tasks.execution.ui;

import android.content.DialogInterface;

import androidx.lifecycle.MutableLiveData;

/**
 * Deletes the uploaded file of the task.
 */
public final class ReplaceFileDialogListener implements DialogInterface.OnClickListener {
    public final TaskFileFragment fragment;

    public ReplaceFileDialogListener(TaskFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // LOADING hides the upload button and shows the progress bar while the delete runs.
        fragment.viewModel.getState().setValue(FileUploadState.LOADING);

        TaskExecutionViewModel viewModel = fragment.viewModel;
        viewModel.deleteResult = new MutableLiveData<>();
        // The delete is addressed by the task id alone; deleteResult is created first because the
        // loader writes into it.
        viewModel.new DeleteFileLoader().execute(viewModel.task.id);
        viewModel.deleteResult.observe(fragment, new FileDeleteObserver(fragment));
    }
}

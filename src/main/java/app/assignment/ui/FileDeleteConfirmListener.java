package app.assignment.ui;

import android.content.DialogInterface;
import android.view.View;

import app.model.Assignment;

/**
 * Runs on "yes" in the already-uploaded prompt, deleting the submitted file.
 */
public final class FileDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final FileFragment fragment;
    public FileDeleteConfirmListener(FileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.progressBar.setVisibility(View.VISIBLE);

        final AssignmentViewModel model = fragment.viewModel;
        final Assignment assignment = fragment.assignment;

        // Created fresh for each delete, because DeleteFileTask.onPostExecute dereferences
        // deleteResult and a new observer must not get an earlier result.
        model.deleteResult = new androidx.lifecycle.MutableLiveData<>();

        // The id is boxed into an Integer for execute.
        model.new DeleteFileTask().execute(Integer.valueOf(assignment.id));
        model.deleteResult.observe(fragment, new FileDeleteObserver(fragment));
    }
}

/*
 * Handles the delete result for FileFragment. It hides progress, then either toasts a failure or
 * resets the fragment to its no-file state.
 */
package app.assignment.ui;

import android.view.View;
import android.widget.Toast;

import com.selmetec.itacademy.R;

import androidx.lifecycle.Observer;

public final class FileDeleteObserver implements Observer<Boolean> {
    public final FileFragment fragment;
    public FileDeleteObserver(FileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean deleted) {
        fragment.progressBar.setVisibility(View.GONE);

        if (!deleted) {
            // The message is the resource text, a newline, and then a fixed English line.
            String error_msg = fragment.getString(R.string.assignment_file_delete_failed) + "\n";
            error_msg += "Error deleting files.";

            Toast.makeText(fragment.requireContext(), error_msg, Toast.LENGTH_SHORT).show();
        } else {
            // Clearing submitted makes the next tap on the select button open the file picker
            // instead of the delete dialog.
            fragment.assignment.submitted = false;
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.assignment_file_deleted), Toast.LENGTH_SHORT).show();
            fragment.fileSelectButton.setText(fragment.getString(R.string.assignment_file_select));
            fragment.fileSelectButton.setEnabled(true);
            fragment.uploadButton.setVisibility(View.GONE);
        }
    }
}

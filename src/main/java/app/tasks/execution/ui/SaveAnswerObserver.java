/*
 * Ends an answer save on the answer tab by hiding its progress bar and showing a short toast. The
 * result object is not read, so any value, null included, is reported as saved.
 */
package app.tasks.execution.ui;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.model.Attachment2;

public final class SaveAnswerObserver implements Observer<Attachment2> {
    public final TaskAnswerFragment fragment;

    public SaveAnswerObserver(TaskAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Attachment2 as) {
        // Hide progress bar
        fragment.progressBar.setVisibility(View.GONE);

        Toast.makeText(fragment.getContext(), "Saved.", Toast.LENGTH_SHORT).show();
    }
}

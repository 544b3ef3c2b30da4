/*
 * Runs when a submitted answer's result arrives: hides the fragment's progress bar and shows a
 * short "Saved." toast, without reading the returned assignment.
 */
package app.assignment.ui;

import android.view.View;
import android.widget.Toast;

import app.model.Assignment;
import androidx.lifecycle.Observer;

public final class AnswerSavedObserver implements Observer<Assignment> {
    public final AnswerFragment fragment;
    public AnswerSavedObserver(AnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Assignment data) {
        this.fragment.progressBar.setVisibility(View.GONE);
        Toast.makeText(this.fragment.requireContext(), "Saved.", Toast.LENGTH_SHORT).show();
    }
}

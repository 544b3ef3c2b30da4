/*
 * Shows the assignment's text answer in an editable field and sends it on save. onCreateView reads
 * the assignment from the activity-scoped AssignmentViewModel and fills the field from its
 * comment. onClick copies the edited text back, starts SubmitAnswerTask and hands the result to
 * AnswerSavedObserver, which hides the progress bar again. Editing and saving are off when the
 * assignment has zero max points.
 */
package app.assignment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.model.Assignment;
import com.selmetec.dls.DlsApp;
import com.selmetec.itacademy.R;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

public class AnswerFragment extends Fragment implements View.OnClickListener {
    public ProgressBar progressBar;
    public Assignment assignment;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        AssignmentViewModel model = new ViewModelProvider(activity).get(AssignmentViewModel.class);
        assignment = model.assignment;

        final View view = inflater.inflate(R.layout.fragment_assignment_execution_answer, container, false);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        final EditText answerInput = (EditText) view.findViewById(R.id.editAssignmentAnswerContent);
        answerInput.setTypeface(DlsApp.typefaces.getDefaultTypeface());
        answerInput.setText(assignment.comment);

        final View saveBtn = view.findViewById(R.id.layoutAssignmentAnswerSaveBtn);
        saveBtn.setOnClickListener(this);

        // Only exactly zero max points locks the answer; any other value, negatives included,
        // enables both the field and the save button.
        if (assignment.maxPoints == 0) {
            answerInput.setEnabled(false);
            saveBtn.setVisibility(View.GONE);
        } else {
            answerInput.setEnabled(true);
            saveBtn.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layoutAssignmentAnswerSaveBtn) {
            // getView is null once the view is gone; then the comment is cleared and no progress
            // is shown, but the task still runs.
            View root = getView();

            if (root != null) {
                EditText editAssignmentContent = (EditText) root.findViewById(R.id.editAssignmentAnswerContent);
                assignment.comment = editAssignmentContent.getText().toString();
                progressBar.setVisibility(View.VISIBLE);
            } else {
                assignment.comment = "";
            }

            // This model is scoped to the fragment, not the activity, so the current assignment is
            // stored on it as well.
            AssignmentViewModel model = new ViewModelProvider(this).get(AssignmentViewModel.class);
            // A fresh result holder is used for every submit
            if (model.submitResult != null) {
                // Detaches this fragment from the previous holder so an old result cannot raise a
                // second toast.
                model.submitResult.removeObservers(this);
            }
            model.assignment = assignment;
            model.submitResult = new MutableLiveData<>();
            model.new SubmitAnswerTask().execute(assignment);
            // Observing after execute still gets the result, because postValue delivers on the
            // main thread after this method returns and LiveData keeps the latest value for new
            // observers.
            model.submitResult.observe(this, new AnswerSavedObserver(this));
        }
    }
}

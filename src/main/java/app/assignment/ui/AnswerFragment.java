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

import g.o.p;
import g.o.y;

/**
 * Answer tab: edits the assignment's comment and submits it with the save button.
 */
public class AnswerFragment extends Fragment implements View.OnClickListener {
    public ProgressBar progressBar;
    public Assignment assignment;

    @Override
    public View W(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        g.l.b.e activity = l();
        AssignmentViewModel model = new y(activity).a(AssignmentViewModel.class);
        assignment = model.assignment;

        final View view = inflater.inflate(R.layout.fragment_assignment_execution_answer, container, false);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        final EditText answerInput = (EditText) view.findViewById(R.id.editAssignmentAnswerContent);
        answerInput.setTypeface(DlsApp.typefaces.getDefault());
        // Shows the comment already stored on the shared assignment.
        answerInput.setText(assignment.comment);

        final View saveBtn = view.findViewById(R.id.layoutAssignmentAnswerSaveBtn);
        saveBtn.setOnClickListener(this);

        // An assignment with maxPoints of zero takes no answer, so the input is disabled and the
        // save button is hidden.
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
            // H can be null; the comment is then cleared to an empty string before the submit.
            View root = H;

            if (root != null) {
                EditText editAssignmentContent = (EditText) root.findViewById(R.id.editAssignmentAnswerContent);
                assignment.comment = editAssignmentContent.getText().toString();
                progressBar.setVisibility(View.VISIBLE);
            } else {
                assignment.comment = "";
            }

            AssignmentViewModel model = new y(this).a(AssignmentViewModel.class);
            // A fresh result holder is used whenever the assignment changes
            if (model.submitResult == null || !assignment.equals(model.assignment)) {
                model.assignment = assignment;
                model.submitResult = new p<>();
            }
            // Sends the comment as it stands on the assignment, including the empty case.
            model.new SubmitAnswerTask().execute(assignment);
            model.submitResult.e(this, new AnswerSavedObserver(this));
        }
    }
}

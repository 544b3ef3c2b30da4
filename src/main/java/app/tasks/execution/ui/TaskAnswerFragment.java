/*
 * Shows the task's editable answer on the answer tab and saves it when the save button is tapped.
 * It reads the task from the activity-scoped TaskExecutionViewModel and writes the edited text
 * into its comment field. It then starts SaveAnswerLoader, whose result is shown by
 * SaveAnswerObserver.
 */
package app.tasks.execution.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.model.Attachment2;

import com.selmetec.itacademy.R;

/**
 * Displays the answer of a task and lets the user save it.
 */
public class TaskAnswerFragment extends Fragment implements View.OnClickListener {
	public ProgressBar progressBar;
	public Attachment2 taskData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FragmentActivity fa = getActivity();
		TaskExecutionViewModel viewModel = new ViewModelProvider(fa)
				.get(TaskExecutionViewModel.class);
		// taskData is the same Attachment2 object the view model holds, so edits to its comment
		// are also seen through viewModel.task.
		taskData = viewModel.task;

		final View v = inflater.inflate(R.layout.fragment_task_execution_answer, container, false);
		// Capture progress bar view
		progressBar = v.findViewById(R.id.progressBar);

		// Initialize editable text view for answer
		EditText editText = v.findViewById(R.id.editTaskAnswerContent);
		editText.setText(taskData.comment);
		editText.setEnabled(taskData.size != 1);

		View complete = v.findViewById(R.id.layoutTaskAnswerSaveBtn);
		complete.setOnClickListener(this);

		// A task of size 1 is read-only: the save button is hidden and the answer cannot be
		// edited. Any other size allows editing and saving.
		if (taskData.size == 1) {
			// hide save button
			complete.setVisibility(View.GONE);
			editText.setEnabled(false);
		}
		else {
			complete.setVisibility(View.VISIBLE);
			editText.setEnabled(true);
		}

		return v;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() != R.id.layoutTaskAnswerSaveBtn)
			return;

		View mainView = getView();
		if (mainView != null) {
			EditText editText = mainView.findViewById(R.id.editTaskAnswerContent);

			taskData.comment = editText.getText().toString();

			progressBar.setVisibility(View.VISIBLE);
		}
		else {
			// Without a root view the comment is cleared to an empty string and the save still
			// goes ahead, without the progress bar.
			taskData.comment = "";
		}

		// This provider is keyed on the fragment, so it returns a view model instance separate
		// from the activity one used in onCreateView. Its task is set from taskData before the
		// save.
		TaskExecutionViewModel viewModel = new ViewModelProvider(this).get(TaskExecutionViewModel.class);
		Attachment2 task = taskData;
		// A fresh result holder is used for every tap; each tap saves the answer
		if (viewModel.answerSaveResult == null || !task.equals(viewModel.task)) {
			viewModel.task = task;
		}
		viewModel.answerSaveResult = new MutableLiveData<>();
		viewModel.new SaveAnswerLoader().execute(task);
		viewModel.answerSaveResult.observe(this, new SaveAnswerObserver(this));
	}
}

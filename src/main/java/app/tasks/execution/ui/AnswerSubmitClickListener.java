/*
 * Handles the positive button of the submit dialog on the task screen. It copies the answer text
 * into activity.task.comment and shows a prompt when that text is empty. Otherwise it starts the
 * save loader and waits for its result through TaskSentObserver.
 */
package app.tasks.execution.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.MutableLiveData;

import com.selmetec.dls.features.tasks.TaskExecutionActivity;
import com.selmetec.itacademy.R;

/**
 * Takes the answer text and sends the task, or asks for an answer when it is empty.
 */
public final class AnswerSubmitClickListener implements DialogInterface.OnClickListener {
    public final TaskExecutionActivity activity;

    public AnswerSubmitClickListener(TaskExecutionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        EditText answerText = activity.findViewById(R.id.editTaskAnswerContent);
        // A missing answer view counts as an empty answer, so the user gets the prompt instead of
        // a submit.
        activity.task.comment = answerText != null ? answerText.getText().toString() : "";
        if (activity.task.comment.length() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.app_name));
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setMessage(activity.getString(R.string.task_answer_must_enter));
            builder.setPositiveButton(activity.getString(R.string.ok), null);
            builder.show();
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            TaskExecutionViewModel viewModel = activity.viewModel;
            // A fresh LiveData is assigned before execute because SaveTaskLoader writes its result
            // into whatever viewModel.saveResult holds when it finishes; the observer is then
            // attached to that same holder.
            viewModel.saveResult = new MutableLiveData<>();
            viewModel.new SaveTaskLoader().execute(viewModel.task);
            viewModel.saveResult.observe(activity, new TaskSentObserver(activity));
        }
    }
}

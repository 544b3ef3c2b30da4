/*
 * Reacts to the result of starting a test from the details screen. It hides the progress bar and
 * re-enables starting. Then, unless the screen is closing, it launches TestExecutionActivity with
 * the started test and the timer choice. If no test came back, or the test has no multiple-choice
 * questions, it shows an alert instead.
 */
package app.test.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;

import app.model.Test;

import com.selmetec.dls.features.test.TestDetailsActivity;
import com.selmetec.dls.features.test.TestExecutionActivity;
import com.selmetec.itacademy.R;

public final class TestStartObserver implements Observer<Test> {

    public final TestDetailsActivity activity;


    public TestStartObserver(TestDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onChanged(Test test) {
        TestDetailsActivity activity = this.activity;
        activity.progressBar.setVisibility(View.GONE);
        // Starting is re-enabled before the checks, so after a failed start the user can try
        // again.
        activity.startEnabled = true;
        // A finishing screen neither launches the execution screen nor shows a dialog.
        if (!activity.isFinishing()) {
            if (test != null && test.multipleChoiceQuestions.size() != 0) {
                Intent intent = new Intent(activity.getApplication(), TestExecutionActivity.class);
                intent.putExtra("test", test);
                intent.putExtra("timer", activity.timerEnabled);
                // Request code 18 marks this launch when the execution screen returns its result
                // code, such as 19.
                activity.startActivityForResult(intent, 18);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.app_name));
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setMessage(activity.getString(R.string.test_details_unable_to_start));
                // A null listener keeps the default behaviour, so the button simply closes the
                // alert.
                builder.setPositiveButton(activity.getString(R.string.ok), null);
                builder.show();
            }
        }
    }
}

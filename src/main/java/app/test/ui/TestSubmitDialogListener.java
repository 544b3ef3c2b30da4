/*
 * Submit confirmation handler that moves from the running test to its results. It opens
 * TestResultsActivity with the test given at construction and the activity's timed flag. It then
 * sets result code 19 and finishes the execution screen, so that screen does not stay behind the
 * results.
 */
package app.test.ui;

import android.content.DialogInterface;
import android.content.Intent;

import app.model.Test;

import com.selmetec.dls.features.test.TestExecutionActivity;
import com.selmetec.dls.features.test.TestResultsActivity;

public final class TestSubmitDialogListener implements DialogInterface.OnClickListener {

    public final TestExecutionActivity activity;

    public final Test test;


    public TestSubmitDialogListener(TestExecutionActivity activity, Test test) {
        this.activity = activity;
        this.test = test;
    }


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent(activity, TestResultsActivity.class);
        intent.putExtra("test", test);
        intent.putExtra("timer", activity.timed);
        activity.startActivity(intent);
        activity.setResult(19);
        activity.finish();
    }
}

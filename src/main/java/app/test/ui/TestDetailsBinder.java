/*
 * Writes a test's details into the details screen once a load finishes. The progress bar is hidden
 * on every delivery. When the delivered test reports loaded data, the screen's own test is marked
 * loaded. Its name, duration, question count and attempt status are then written into the views,
 * and the start button and button bar are enabled from the delivered test's flags. Otherwise the
 * start button loses its listener, and the button bar and the just-once notice are hidden.
 */
package app.test.ui;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.model.Test;
import app.support.StringBuilders;

import com.selmetec.dls.DlsApp;
import com.selmetec.dls.features.test.TestDetailsActivity;
import com.selmetec.itacademy.R;

public final class TestDetailsBinder implements Observer<Test> {

    public final TestDetailsActivity activity;


    public TestDetailsBinder(TestDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onChanged(Test loaded) {
        TestDetailsActivity activity = this.activity;
        activity.progressBar.setVisibility(View.GONE);
        // Every text below is read from activity.test, not from loaded. Only dataLoaded and the
        // button states at the end come from loaded.
        if (loaded.dataLoaded) {
            activity.test.dataLoaded = true;
            activity.findViewById(R.id.layoutTestDetails).setVisibility(View.VISIBLE);
            TextView nameView = (TextView) activity.findViewById(R.id.txtTestDetailsName);
            nameView.setTypeface(DlsApp.typefaces.getLightTypeface());
            // The name is passed through Html.fromHtml, so markup in it is rendered rather than
            // shown as text.
            nameView.setText(Html.fromHtml(activity.test.name));
            TextView timeView = (TextView) activity.findViewById(R.id.txtTestDetailsTime);
            timeView.setTypeface(DlsApp.typefaces.getRegularTypeface());
            timeView.setText(String.format(activity.getString(R.string.test_details_time), activity.test.duration));
            TextView questionsView = (TextView) activity.findViewById(R.id.txtTestDetailsNumQuestions);
            questionsView.setTypeface(DlsApp.typefaces.getRegularTypeface());
            questionsView.setText(String.format(activity.getString(R.string.test_details_num_questions),
                    activity.test.questionCount));
            View justOnceLayout = activity.findViewById(R.id.layoutTestDetailsJustOnce);
            Test test = activity.test;
            // The just-once notice shows only for a workable test that allows a single opening.
            // The same rule is applied again below using loaded's flags.
            justOnceLayout.setVisibility(test.canWork && test.maxOpenCount == 1 ? View.VISIBLE : View.GONE);
            if (activity.test.canWork) {
                // A workable but finished test still shows the not-allowed panel, here with the
                // not-mobile text.
                if (activity.test.finished) {
                    activity.findViewById(R.id.layoutTestDetailsNotAllowed).setVisibility(View.VISIBLE);
                    ((TextView) activity.findViewById(R.id.txtTestDetailsNotAllowed))
                            .setText(activity.getString(R.string.test_details_not_mobile));
                } else {
                    activity.findViewById(R.id.layoutTestDetailsNotAllowed).setVisibility(View.GONE);
                }
            } else {
                // A test that cannot be worked always shows the not-allowed panel with the
                // not-allowed text.
                activity.findViewById(R.id.layoutTestDetailsNotAllowed).setVisibility(View.VISIBLE);
                ((TextView) activity.findViewById(R.id.txtTestDetailsNotAllowed))
                        .setText(activity.getString(R.string.test_details_not_allowed));
                // For single-attempt tests, that text is replaced by the already-done line and a
                // blank line, then the points line, then the percentage with a "%" appended. For
                // example, 8 points and 80 become the formatted points text followed by the
                // formatted "80%".
                if (activity.test.maxOpenCount == 1) {
                    // A single-attempt test that was already taken shows its result
                    String text = StringBuilders.builderOf(StringBuilders.builderOf(
                            activity.getString(R.string.test_details_already_done) + "\n\n")
                            .append(String.format(activity.getString(R.string.test_finished_points),
                                    activity.test.earnedPoints)).append("\n").toString())
                            .append(String.format(activity.getString(R.string.test_finished_percentage),
                                    StringBuilders.appendAndToString(new StringBuilder(), activity.test.percentage, "%")))
                            .toString();
                    ((TextView) activity.findViewById(R.id.txtTestDetailsNotAllowed)).setText(text);
                }
            }
            // The activity itself handles start clicks, but only while loaded can be worked. Null
            // removes any listener set by an earlier delivery.
            activity.findViewById(R.id.layoutTestDetailsStartBtn).setOnClickListener(loaded.canWork ? activity : null);
            // The button bar shows only for a workable, unfinished test. canWork true with
            // finished true hides it.
            activity.findViewById(R.id.layoutTestDetailsBtnbar)
                    .setVisibility(loaded.canWork && !loaded.finished ? View.VISIBLE : View.GONE);
            activity.findViewById(R.id.layoutTestDetailsJustOnce)
                    .setVisibility(loaded.canWork && loaded.maxOpenCount == 1 ? View.VISIBLE : View.GONE);
        } else {
            // Without loaded data the start controls are removed, so nothing can be started from
            // an incomplete load.
            activity.findViewById(R.id.layoutTestDetailsStartBtn).setOnClickListener(null);
            activity.findViewById(R.id.layoutTestDetailsBtnbar).setVisibility(View.GONE);
            activity.findViewById(R.id.layoutTestDetailsJustOnce).setVisibility(View.GONE);
        }
    }
}

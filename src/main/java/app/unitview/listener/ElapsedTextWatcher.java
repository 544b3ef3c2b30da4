/*
 * Watches the unit timer text. Once the text reads "00:00", it stops the countdown and, if the
 * loaded unit has a completed value of zero or less, runs UnitTimeElapsedTask on that unit.
 */
package app.unitview.listener;

import android.text.Editable;
import android.text.TextWatcher;

import app.model.Section;

import com.selmetec.dls.features.unitview.UnitViewActivity;

public class ElapsedTextWatcher implements TextWatcher {
    public final UnitViewActivity activity;

    public ElapsedTextWatcher(UnitViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {}

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs on every text change, so any later change that leaves the text at "00:00" repeats
        // this check.
        if (activity.timerTextView.getText().toString().equals("00:00")) {
            activity.resumed = false;
            // A null loaded unit, or one with a completed value above zero, stops the countdown
            // without starting the task.
            if (activity.getLoadedUnit() != null && activity.getLoadedUnit().completed <= 0) {
                activity.new UnitTimeElapsedTask().execute(new Section[]{activity.getLoadedUnit()});
            }
        }
    }
}

/*
 * Drives the optional-course selection screen, reached from the main screen's drawer, under
 * Robolectric. The rows helper reads the screen's RecyclerView into a name-to-check-box map. The
 * test reuses that map for its checks and clicks, then builds it again from a second screen opened
 * from the same main activity. Between the two reads it saves twice: once with a choice the toast
 * refuses and once with one course fewer.
 */
package com.selmetec.dls.features.optionalcoursesselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.JobTest;
import standin.Screens;

/** The optional courses, from the main screen's drawer: those offered, a choice saved and shown next time, one too many refused. */
@RunWith(RobolectricTestRunner.class)
public class OptionalCoursesTest extends JobTest {
    /** The rows shown: each course's name and its check box. */
    static Map<String, CheckBox> rows(OptionalCoursesSelectionActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The second condition stops an empty list, read before the adapter is filled, from
        // passing as 0 == 0.
        Screens.waitFor(() -> list.getChildCount() == screen.adapter.getItemCount() && list.getChildCount() > 0);
        // LinkedHashMap keeps the rows in on-screen order, which the test compares through
        // keySet().toString().
        Map<String, CheckBox> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are keyed by the name's displayed text, so two rows with the same name would
            // leave only the later check box.
            rows.put(((TextView) list.getChildAt(i).findViewById(R.id.courseNameTextView)).getText().toString(),
                    list.getChildAt(i).findViewById(R.id.chosenCheckBox));
        }
        return rows;
    }

    @Test
    public void aChoiceIsSavedAndShownNextTimeAndOneTooManyIsRefused() {
        MainActivity main = Screens.logIn("marko", "marko-pass");
        OptionalCoursesSelectionActivity selection = Screens.fromDrawer(main, R.id.drawer_main_selection_optional_courses);
        Map<String, CheckBox> rows = rows(selection);
        assertEquals("[Mobile apps, Game design, Cloud basics, Office tools]", rows.keySet().toString());
        // Office tools is chosen already and no longer open to choice
        assertTrue(rows.get("Office tools").isChecked());
        assertFalse(rows.get("Office tools").isEnabled());

        // Two more ticks beside the preselected Office tools make three, one over the limit of 2
        // that the toast names.
        rows.get("Mobile apps").setChecked(true);
        rows.get("Game design").setChecked(true);
        selection.findViewById(R.id.saveButton).performClick();
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("You may choose at most 2 optional courses", ShadowToast.getTextOfLatestToast());

        // With this tick removed, two remain (Mobile apps and the disabled Office tools), and the
        // save is accepted.
        rows.get("Game design").setChecked(false);
        selection.findViewById(R.id.saveButton).performClick();
        // Waits for this exact text, because until the save answers, the refusal toast is still
        // the latest one.
        Screens.waitFor(() -> selection.getString(R.string.optional_courses_saved).equals(ShadowToast.getTextOfLatestToast()));

        // A fresh screen instance, so the checks below read saved state and not the ticks made on
        // the first screen.
        OptionalCoursesSelectionActivity again = Screens.fromDrawer(main, R.id.drawer_main_selection_optional_courses);
        rows = rows(again);
        assertTrue(rows.get("Mobile apps").isChecked());
        assertFalse(rows.get("Game design").isChecked());
        assertFalse(rows.get("Cloud basics").isChecked());
        assertTrue(rows.get("Office tools").isChecked());
    }
}

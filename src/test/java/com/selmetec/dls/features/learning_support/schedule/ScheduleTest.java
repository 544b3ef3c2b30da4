/*
 * Opens Schedule from the drawer, reads the rows of each of the four pager tabs, then opens the
 * bottom sheet with the button and checks the count for each kind. The tab helper selects a page,
 * waits for its fragment and for the end of its loading, and formats each course as name, dates
 * and status separated by " | ".
 */
package com.selmetec.dls.features.learning_support.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.schedule.ScheduleCoursesFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.JobTest;
import standin.Screens;
import standin.Taps;

/** The drawer's Schedule: the courses assigned to the student, a tab for each kind, and their statistics. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest extends JobTest {
    /** Name, dates and status of each course of a tab, once it has loaded. */
    private static List<String> tab(ScheduleActivity schedule, int index) {
        ViewPager pager = schedule.findViewById(R.id.viewPager);
        // Passing false skips the smooth scroll, so the page is set at once.
        pager.setCurrentItem(index, false);
        // FragmentPagerAdapter tags each page's fragment android:switcher:<pager id>:<position>,
        // and the fragment does not exist until the pager creates it.
        Screens.waitFor(() -> schedule.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index) != null);
        ScheduleCoursesFragment fragment = (ScheduleCoursesFragment) schedule.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index);
        // The progress bar going away marks the end of loading; reading earlier could give an
        // empty or partial list.
        Screens.waitFor(() -> fragment.getView().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        RecyclerView list = Taps.laidOut((RecyclerView) fragment.getView().findViewById(R.id.recyclerView));
        List<String> rows = new ArrayList<>();
        // The loop runs over the adapter's item count, so the result has one entry for each course
        // in the tab, and an empty tab gives an empty list.
        for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
            View row = Taps.row(list, i);
            rows.add(((TextView) row.findViewById(R.id.nameTextView)).getText() + " | " + ((TextView) row.findViewById(R.id.dateTextView)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.statusTextView)).getText());
        }
        return rows;
    }

    @Test
    public void eachTabListsItsCoursesAndTheButtonOpensTheirCounts() {
        MainActivity main = Screens.logIn("ana", "ana-pass");
        ScheduleActivity schedule = Screens.fromDrawer(main, R.id.schedule_item);

        List<String> required = tab(schedule, 0);
        assertEquals(2, required.size());
        // The first row's status after the last separator is cut off and not checked.
        assertEquals("Java basics (Required) | 01.09.2026 - 31.01.2027", required.get(0).substring(0, required.get(0).lastIndexOf(" | ")));
        assertEquals("Databases (Required) | 01.09.2026 - 30.11.2026 | Completed", required.get(1));
        assertEquals(List.of("Web design (Optional) | 01.02.2027 - 31.05.2027 | In preparation"), tab(schedule, 1));
        // A kind the student has no course of shows an empty tab.
        assertEquals(List.of(), tab(schedule, 2));
        assertEquals(List.of("Robotics (Bonus) | 01.10.2026 - 20.12.2026 | Completed"), tab(schedule, 3));

        TextView requiredCount = schedule.findViewById(R.id.requiredTextView);
        // The counts are filled once the data has loaded; waiting on the first count keeps the
        // sheet from being checked empty.
        Screens.waitFor(() -> requiredCount.getText().length() > 0);
        schedule.findViewById(R.id.fab).performClick();
        Screens.waitFor(() -> true);
        // Not hidden means the button opened the sheet; both the expanded and collapsed states
        // pass.
        assertNotEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from((NestedScrollView) schedule.findViewById(R.id.bottomSheet)).getState());
        // Each count is completed over total for its kind, as the tabs show: one of the two
        // required courses is completed, giving 1/2; the optional one is in preparation, giving
        // 0/1; the empty tab gives 0/0; the bonus course is completed, giving 1/1.
        assertEquals(List.of("1/2", "0/1", "0/0", "1/1"), List.of(requiredCount.getText().toString(),
                ((TextView) schedule.findViewById(R.id.optionalTextView)).getText().toString(),
                ((TextView) schedule.findViewById(R.id.englishTextView)).getText().toString(),
                ((TextView) schedule.findViewById(R.id.bonusTextView)).getText().toString()));
    }
}

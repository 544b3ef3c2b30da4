/*
 * Drives the statistics screens as a signed-in user would, and checks the texts each one shows.
 * The newer statistics screen is opened from the drawer, and its rows and floating button lead to
 * a course's statistics and to the credits chart. The older statistics screen is started from the
 * main screen with a plain explicit intent. Every step waits until the next screen's list has
 * rows, or its progress bar is hidden, before reading its texts. The helper texts is that shared
 * wait-then-read step.
 */
package com.selmetec.dls.features.user_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.statistics3.CourseStatisticsFragment;
import app.statistics3.StatisticsFragment;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.dls.features.user_services.statistics.StatisticsActivity;
import com.selmetec.dls.features.user_services.statistics.StatisticsCourseActivity;
import com.selmetec.dls.features.user_services.statisticsnew.StatisticsChartActivity;
import com.selmetec.dls.features.user_services.statisticsnew.StatisticsCourseNewActivity;
import com.selmetec.dls.features.user_services.statisticsnew.StatisticsNewActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.JobTest;
import standin.Screens;

/**
 * Statistics: the totals and courses by kind, a course's statistics, the chart; and the older screens, which nothing
 * in the app opens: StatisticsActivity is started with the intent its own code would build.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobTest extends JobTest {
    /** Waits for a list's rows and gives the screen's texts. */
    static List<String> texts(Activity screen, RecyclerView list) {
        // Any row at all ends the wait, not a specific count, so the callers' assertions on the
        // returned texts decide whether every row arrived.
        Screens.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Only the effect of fetching row 0 is wanted here, so the view it returns is dropped
        // before the whole screen's texts are collected.
        Drawer.row(list, 0);
        return Screens.texts(screen);
    }

    @Test
    public void theStatisticsShowTotalsCoursesACourseAndTheChart() {
        // Opens the newer screen through the drawer's statistics item. Its fragment in
        // R.id.fragment_container holds both the list and the chart button used below.
        StatisticsNewActivity statistics = Drawer.open("ana", "ana-pass", R.id.statistics_item);
        StatisticsFragment fragment = (StatisticsFragment) statistics.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The expected order is the totals card, then the "Required" header with one course and
        // its two percentages, then the "Optional" header with another course. The clicks below
        // address these rows by adapter position, so a change to this layout moves their targets.
        assertEquals(List.of("Total", "31", "01:03:33:04", "9", "0", "85%", "2/2", "4", "Live classes: 3 required / 2 optional",
                "Required", "Java basics", "70%", "50%", "Optional", "Databases", "100%", "100%"), texts(statistics, fragment.recyclerView));

        // Adapter position 3 is the row that opens the first course, as the assertion on its title
        // below shows.
        fragment.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        StatisticsCourseNewActivity java = Screens.next();
        CourseStatisticsFragment course = (CourseStatisticsFragment) java.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The wait runs on the course fragment's own list, because that screen fills its list
        // separately from the list it was opened from.
        List<String> javaTexts = texts(java, course.recyclerView);
        // its chat consultations held of those booked, its live classes and messages
        assertEquals(List.of("Java basics", "24", "01:02:03:04", "4 (50%)", "70%", "1/1", "3", "3"), javaTexts.subList(0, 8));
        // Only membership is checked for the sections and their entries, so a change in their
        // order does not fail the test.
        assertTrue(javaTexts.toString(), javaTexts.containsAll(List.of("Tests", "Java test 1", "Assignments", "Loops exercise",
                "Tasks", "Read chapter 1", "Modules", "Getting started", "Types and variables")));

        // a course without tests shows no tests section
        fragment.recyclerView.findViewHolderForAdapterPosition(5).itemView.performClick();
        StatisticsCourseNewActivity databases = Screens.next();
        CourseStatisticsFragment other = (CourseStatisticsFragment) databases.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Position 5 opens the second course, whose sections are read the same way.
        List<String> databaseTexts = texts(databases, other.recyclerView);
        assertTrue(databaseTexts.contains("Assignments"));
        assertFalse(databaseTexts.contains("Tests"));

        // The fragment's floating button opens the chart screen.
        fragment.fab.performClick();
        StatisticsChartActivity chart = Screens.next();
        // The four credit texts are read only once the progress bar is hidden, so they hold loaded
        // values rather than whatever the screen shows before.
        Screens.waitFor(() -> !chart.progressBar.isShown());
        // credits won of the required, optional, English and bonus courses
        assertEquals(List.of("4/8", "5/5", "0/0", "0/0"), List.of(chart.mandatoryText.getText().toString(),
                chart.electiveText.getText().toString(), chart.englishText.getText().toString(), chart.bonusText.getText().toString()));
    }

    @Test
    public void aStudentWithoutRequiredCoursesSeesTheirChartAtNone() {
        // This user has no required courses, so the chart is reached directly through the
        // fragment's button.
        StatisticsNewActivity statistics = Drawer.open("ivan", "ivan-pass", R.id.statistics_item);
        ((StatisticsFragment) statistics.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).fab.performClick();
        StatisticsChartActivity chart = Screens.next();
        Screens.waitFor(() -> !chart.progressBar.isShown());
        // With no required courses, the required credits read "0/0": nothing won of nothing.
        assertEquals("0/0", chart.mandatoryText.getText().toString());
    }

    @Test
    public void theOlderStatisticsShowTotalsAndACoursesResults() {
        MainActivity main = Screens.logIn("ana", "ana-pass");
        // The intent carries no extras, so the older screen loads with nothing but the signed-in
        // session.
        main.startActivity(new Intent(main, StatisticsActivity.class));
        StatisticsActivity statistics = Screens.next();
        RecyclerView list = statistics.findViewById(R.id.recyclerView);
        List<String> texts = texts(statistics, list);
        assertTrue(texts.toString(), texts.containsAll(List.of("Total", "Courses", "Java basics", "Databases")));
        // The progress bar is checked only after texts returned rows, so it must be hidden once
        // loading has ended.
        ProgressBar progress = statistics.findViewById(R.id.progressBar);
        assertFalse(progress.isShown());

        // Row 3 of the older list opens the first course, in the same way the newer list's
        // position 3 does.
        Drawer.row(list, 3).performClick();
        StatisticsCourseActivity java = Screens.next();
        List<String> javaTexts = texts(java, java.findViewById(R.id.recyclerView));
        // The older course screen leads with seven texts, not eight. Its fourth text is a bare
        // percentage, without the count in parentheses that the newer screen shows.
        assertEquals(List.of("Java basics", "24", "01:02:03:04", "50%", "70%", "1/1", "3"), javaTexts.subList(0, 7));
        assertTrue(javaTexts.toString(), javaTexts.containsAll(List.of("Tests", "Java test 1", "Assignments", "Loops exercise",
                "Tasks", "Read chapter 1")));
    }
}

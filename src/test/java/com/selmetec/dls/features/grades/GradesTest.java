/*
 * Reads school grades after logging in: the grades by subject from the main screen's tile, then
 * the grade statistics chart from the drawer. The first case expands the first subject, lays the
 * list out and compares the texts from Mathematics through Physics. It then reads the chart's
 * first two data sets as "x:y" strings and taps the chart at fixed pixels to get a point's value
 * as a toast. The second case shows the error toast and the empty list for a student with no
 * school record.
 */
package com.selmetec.dls.features.grades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.selmetec.dls.features.gradesstatistics.GradesStatisticsActivity;
import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.JobTest;
import standin.Screens;
import standin.Taps;

/**
 * School grades (traditional study): the grades by subject, from the main screen's tile, and the drawer's grade
 * statistics, whose chart shows a point's value when tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class GradesTest extends JobTest {
    @Test
    public void theGradesBySubjectAndTheChartOfTheMonthsAverages() {
        MainActivity main = Screens.logIn("ana", "ana-pass");
        GradesActivity grades = Screens.fromTile(main, 112);
        ExpandableListView list = grades.findViewById(R.id.expendableListView);
        Screens.waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        // Expanding alone creates no child views, so the list is laid out before its texts are
        // read.
        list.expandGroup(0);
        Taps.laidOut(list);
        // The sublist runs from Mathematics up to and including Physics: indexOf plus one makes
        // the end inclusive.
        assertEquals(List.of("Mathematics", "5", "Written test", "4", "Oral exam", "Physics"), Screens.texts(grades).subList(
                Screens.texts(grades).indexOf("Mathematics"), Screens.texts(grades).indexOf("Physics") + 1));

        // The statistics entry becomes visible only after the main screen has loaded, so the test
        // waits for it before tapping.
        Screens.waitFor(() -> main.navigationView.getMenu().findItem(R.id.drawer_main_grade_statistics).isVisible());
        GradesStatisticsActivity statistics = Screens.fromDrawer(main, R.id.drawer_main_grade_statistics);
        LineChart chart = statistics.findViewById(R.id.lineChart);
        Screens.waitFor(() -> chart.getData() != null);
        // October: ana's 5 and 3, the class's 5, 3 and 1; November: ana's 4 and 5, the class's 4, 5 and 3.
        List<String> points = new ArrayList<>();
        // Set 0 holds ana's monthly averages and set 1 the class's: October (5 + 3) / 2 = 4.0 and
        // (5 + 3 + 1) / 3 = 3.0, November 4.5 and (4 + 5 + 3) / 3 = 4.0, with x as the month's
        // number.
        for (int set = 0; set < 2; set++) {
            for (Entry entry : chart.getData().getDataSets().get(set).getEntries()) {
                points.add(entry.getX() + ":" + entry.getY());
            }
        }
        assertEquals(List.of("10.0:4.0", "11.0:4.5", "10.0:3.0", "11.0:4.0"), points);
        // The x axis turns the month number 11 into the month's name.
        assertEquals("November", chart.getXAxis().getValueFormatter().getFormattedValue(11f, chart.getXAxis()));

        // The chart needs its size before a touch can be mapped to a point.
        Taps.laidOut(chart);
        long now = SystemClock.uptimeMillis();
        // A down and an up at (470, 300) with the same time make a tap; it lands on November's
        // 4.5, a value only ana's set holds.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 470, 300, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 470, 300, 0));
        assertEquals("4.5", ShadowToast.getTextOfLatestToast());
    }

    /** marko studies online: the server has no school record of his, and the screen says so. */
    @Test
    public void aStudentWithoutASchoolRecordIsToldOfTheError() {
        GradesActivity grades = Screens.fromTile(Screens.logIn("marko", "marko-pass"), 112);
        // The failed request reports its error as a toast, so the test waits for one.
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(grades.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        // Nothing was loaded, so the list has no groups.
        assertTrue(((ExpandableListView) grades.findViewById(R.id.expendableListView)).getExpandableListAdapter().isEmpty());
    }
}

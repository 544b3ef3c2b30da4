package com.selmetec.dls.features.attendance;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import attendance.ba.AttendanceBaFragment;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.dls.features.schoolattendance.AbsenceActivity;
import com.selmetec.dls.features.schoolattendance.AttendanceStatisticsActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.JobTest;
import standin.Screens;

/** Attendance, from the main screen: by course and by lecture, the absences and the statistics, counted by the school from ana's lectures. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest extends JobTest {
    /** The screen's texts once its list shows rows, every row laid out as on a tall screen. */
    static List<String> rows(android.app.Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getChildCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return Screens.texts(screen);
    }

    @Test
    public void byCourseByLectureAbsencesAndStatisticsAndAnErrorWhenTheSessionHasEnded() {
        MainActivity main = Screens.logIn("ana", "ana-pass");
        Screens.waitFor(() -> main.navigationView.getMenu().findItem(R.id.drawer_main_attendance).isVisible());
        AttendanceActivity byCourse = Screens.fromDrawer(main, R.id.drawer_main_attendance);
        List<String> texts = rows(byCourse);
        // Java basics: 4 of 10 planned classes held, 2 in class, 1 by stream; Databases: 3 of 8 held, 1 in class
        assertTrue(texts.toString(), texts.containsAll(List.of("Courses", "Java basics", "4/10", "2 (50.00%)", "1 (25.00%)",
                "3 (75.00%)", "30.00%", "Databases", "3/8", "1 (33.33%)", "0 (0.00%)", "12.50%",
                "Total", "42.86%", "14.29%", "57.14%", "22.22%")));

        // by lecture: the fragment the same screen shows in the schools that count attendance by lecture
        AttendanceActivity byLecture = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        byLecture.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new AttendanceBaFragment()).commitNow();
        Screens.waitFor(() -> byLecture.findViewById(R.id.currentAttendanceTextView) != null
                && Screens.texts(byLecture).toString().contains("Total attendance"));
        texts = Screens.texts(byLecture);
        assertTrue(texts.toString(), texts.get(0).startsWith("Current attendance") && texts.get(0).endsWith(" 57.14%"));
        assertTrue(texts.get(1).startsWith("Total attendance") && texts.get(1).endsWith(" 22.22%"));

        AbsenceActivity absences = Screens.fromTile(main, 118);
        texts = rows(absences);
        assertTrue(texts.toString(), texts.containsAll(List.of("Java basics", "23.11.2026.", "Databases", "11.11.2026.")));

        AttendanceStatisticsActivity statistics = Screens.fromDrawer(main, R.id.drawer_main_attendance_statistics);
        texts = rows(statistics);
        assertTrue(texts.toString(), texts.containsAll(List.of("Java basics", "3/4 (75.0%)", "Excused: 1", "Unexcused: 0",
                "Databases", "1/3 (33.33%)", "Excused: 0", "Unexcused: 2")));

        // the school ended the session: the attendance is refused, and the screen says why
        main.getSharedPreferences("web_preferences", Context.MODE_PRIVATE).edit().putString("web_preferences_pk", "ended").commit();
        AttendanceActivity refused = Screens.fromDrawer(main, R.id.drawer_main_attendance);
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Session expired, please log in again"));
    }
}

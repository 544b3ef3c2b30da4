/*
 * Drives the exam screens after logging in as ana: a button on the Exams screen opens the exam
 * list screen. That screen's menu sends the ticked registrations, and its side menu swaps in
 * points, both schedules, passed and failed exams. shows polls until every given text is on screen
 * and returns all texts in order. toast clears the last toast, runs a tap and waits for a new one.
 * menu fires a side-menu item and then waits through shows. The checks read texts by their
 * position, so they depend on the order in which the layouts show them.
 */
package com.selmetec.dls.features.exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.TextView;

import app.exam.ExamDetailsDialog;
import app.exam.FailedExamsFragment;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.JobTest;
import standin.Screens;
import standin.Taps;

/**
 * Exams: the drawer's entry is hidden by the main screen, so its own case starts the screen; from its buttons and
 * its side menu: registration, points, the schedules, passed and failed exams.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamsTest extends JobTest {
    /** The texts of the exam screen once they hold the given ones, in the order shown. */
    private static List<String> shows(ExamsMainActivity screen, String... texts) {
        // containsAll passes at once for no texts, so a call with none returns whatever is shown
        // at that moment.
        Screens.waitFor(() -> Screens.texts(screen).containsAll(List.of(texts)));
        // The texts are read again after the wait, so the list returned is the one that met the
        // condition or a later one.
        return Screens.texts(screen);
    }

    private static String toast(Runnable tap) {
        // Clearing first stops a toast from an earlier tap from ending the wait below and being
        // returned as this tap's text.
        ShadowToast.reset();
        tap.run();
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static List<String> menu(ExamsMainActivity screen, int id, String... texts) {
        // performIdentifierAction with flags 0 runs the item's action as a tap on the side menu
        // would.
        screen.navigationView.getMenu().performIdentifierAction(id, 0);
        return shows(screen, texts);
    }

    @Test
    public void aRegistrationIsSentAndShowsInTheListPointsAndSchedules() {
        MainActivity main = Screens.logIn("ana", "ana-pass");
        ExamsActivity exams = Screens.fromDrawer(main, R.id.drawer_main_exams);
        exams.findViewById(R.id.exams_exam_application_count_button).performClick();
        ExamsMainActivity screen = Screens.next();
        // Before any registration, each exam shows its price, a registration count of 0 and "Not
        // registered".
        List<String> open = shows(screen, "Mathematics", "Physics");
        assertTrue(open.containsAll(List.of("Price: 1200.00", "Registrations: 0", "Not registered")));

        // Nothing ticked: nothing is sent.
        assertEquals(screen.getString(R.string.error_message_no_exam_selected),
                toast(() -> shadowOf(screen).clickMenuItem(R.id.menu_item_register_exams)));
        ((CheckBox) Taps.row(((app.exam.ExamRegistrationFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)).recyclerView, 1).findViewById(R.id.item_registration_exam_checkbox)).performClick();
        // The second row, at position 1, was ticked, so the register action now sends it and a
        // success toast follows.
        assertEquals(screen.getString(R.string.exams_exam_registration_success),
                toast(() -> shadowOf(screen).clickMenuItem(R.id.menu_item_register_exams)));
        List<String> registered = shows(screen, "Registrations: 1", "Registered");
        // A row's texts come in a fixed order, so Physics's status is the third text after its
        // name.
        assertEquals("Registered", registered.get(registered.indexOf("Physics") + 3));

        // Points: the registered exam (no points yet) and the parts of an exam.
        assertTrue(menu(screen, R.id.menu_points_from_exams, "Physics", "0.0", "Mathematics").size() > 0);
        // The examination schedule holds the slot in Hall B, and the assertion below shows that
        // Hall A is not listed.
        List<String> slots = menu(screen, R.id.menu_examination_schedule, "2027-01-25", "12:00 - 14:00", "Hall B");
        assertTrue(!slots.contains("Hall A"));
        // The exam schedule lists by date: the 20 January exam comes before the one on the 25th.
        List<String> byDate = menu(screen, R.id.menu_exam_schedule, "2027-01-20 09:00", "2027-01-25 12:00");
        assertTrue(byDate.indexOf("2027-01-20 09:00") < byDate.indexOf("2027-01-25 12:00"));
        List<String> passed = menu(screen, R.id.menu_passed_exams, "Programming 1", "English 1");
        assertTrue(!passed.contains("Chemistry"));
        // The failed list holds Chemistry but none of the passed exams.
        List<String> failed = menu(screen, R.id.menu_failed_exams, "Chemistry");
        assertTrue(!failed.contains("Programming 1"));
        // A failed exam's row opens the marks of its parts.
        Taps.row(((FailedExamsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).recyclerView, 0).performClick();
        // The tap only queues the dialog's transaction, so running it now lets the lookup by tag
        // find the dialog.
        screen.getSupportFragmentManager().executePendingTransactions();
        ExamDetailsDialog details = (ExamDetailsDialog) screen.getSupportFragmentManager().findFragmentByTag(ExamDetailsDialog.TAG);
        assertEquals("Chemistry", details.titleView.getText().toString());
        // The first part of the failed exam is its written part, shown with its weight.
        assertEquals("Written (5%)", ((TextView) Taps.row(details.recyclerView, 0).findViewById(R.id.item_exam_details_name)).getText().toString());
    }
}

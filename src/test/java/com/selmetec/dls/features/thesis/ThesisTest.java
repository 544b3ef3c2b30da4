/*
 * Tests the thesis screen for two users: one with a defended thesis sees its title and, on the
 * pager's second page, one past exam entry; the other sees a message and an empty list.
 */
package com.selmetec.dls.features.thesis;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.JobTest;
import standin.Screens;

/** The thesis: its defended title and its exam history; a user with none is told so. */
@RunWith(RobolectricTestRunner.class)
public class ThesisTest extends JobTest {
    /**
     * Logs in with the user name plus "-pass" as the password and returns the window's decor view,
     * so later lookups search the whole screen.
     */
    static View open(String user) {
        MainActivity main = Screens.logIn(user, user + "-pass");
        ThesisActivity thesis = Screens.fromDrawer(main, R.id.drawer_main_thesis);
        View screen = thesis.getWindow().getDecorView();
        // The title is non-empty only once data has loaded, so the texts are read after this wait
        // and not from blank views.
        Screens.waitFor(() -> !((TextView) thesis.findViewById(R.id.thesisTitleTextView)).getText().toString().isEmpty());
        return screen;
    }

    @Test
    public void showsTheDefendedTitleAndTheExamHistory() {
        View screen = open("ana");
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Page 1 holds the history list, so its entry is awaited before all texts are compared in
        // order.
        Screens.waitFor(() -> Screens.texts(screen).contains("Final thesis defence"));
        assertEquals(List.of("A school timetable in Java", "Otvorene prijave", "Istorija prijava",
                "Final thesis defence", "12.05.2026", "10.06.2026 - 20.06.2026", "Defended", "Regular term"), Screens.texts(screen));
    }

    @Test
    public void aUserWithNoThesisIsToldSo() {
        View screen = open("marko");
        assertEquals(List.of("Nemate odbranjen završni rad.", "Otvorene prijave", "Istorija prijava", "You have no open exam registrations."),
                Screens.texts(screen));
    }
}

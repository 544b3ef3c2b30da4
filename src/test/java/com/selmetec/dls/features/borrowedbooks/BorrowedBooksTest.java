package com.selmetec.dls.features.borrowedbooks;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import standin.JobTest;
import standin.Screens;

/** Borrowed books: the user's loans with their dates and the days an expired one is overdue; none, a note. */
@RunWith(RobolectricTestRunner.class)
public class BorrowedBooksTest extends JobTest {
    static View open(String user) {
        MainActivity main = Screens.logIn(user, user + "-pass");
        BorrowedBooksActivity books = Screens.fromDrawer(main, R.id.drawer_main_borrowed_books);
        View screen = books.getWindow().getDecorView();
        Screens.waitFor(() -> !books.findViewById(R.id.progressBar).isShown());
        return screen;
    }

    static String daysAgo(int days) {
        return LocalDate.now().minusDays(days).format(DateTimeFormatter.ofPattern("dd.MM.yyyy."));
    }

    @Test
    public void showsTheLoansWithTheirDatesAndDaysOverdue() {
        View screen = open("ana");
        // lent 40 days ago for 30: 10 days overdue; lent 5 days ago: not due yet
        assertEquals(List.of("Databases in practice", "INV-0042", daysAgo(40), daysAgo(10), "10",
                "Java basics", "INV-0007", daysAgo(5), daysAgo(-25)), Screens.texts(screen));
    }

    @Test
    public void aUserWithNoLoansIsToldSo() {
        assertEquals(List.of("You have no borrowed books."), Screens.texts(open("marko")));
    }
}

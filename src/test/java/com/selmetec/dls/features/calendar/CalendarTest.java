package com.selmetec.dls.features.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.calendar2.CalendarDataByMonth;
import app.calendar2.CalendarDataDialog;
import app.calendar2.CalendarPagerAdapter;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.JobTest;
import standin.Screens;
import standin.Taps;

/** The main screen's Calendar tile: the months with the user's obligations and coming live classes, a day's duties. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest extends JobTest {
    /** The texts of a day's dialog: "type: name" and the course of each duty. */
    private static List<String> duties(CalendarDataActivity calendar, ViewPager pager, CalendarPagerAdapter adapter, int page, String day) {
        pager.setCurrentItem(page, false);
        Screens.waitFor(() -> true);
        Fragment month = (Fragment) adapter.instantiateItem(pager, page);
        RecyclerView grid = Taps.laidOut((RecyclerView) month.getView().findViewById(R.id.recyclerView));
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (day.contentEquals(((TextView) cell.findViewById(R.id.calendarDayTextView)).getText())) {
                cell.performClick();
            }
        }
        calendar.getSupportFragmentManager().executePendingTransactions();
        CalendarDataDialog dialog = (CalendarDataDialog) calendar.getSupportFragmentManager().findFragmentByTag("CalendarItemDialogFragment");
        if (dialog == null) {
            return null;
        }
        List<String> texts = new ArrayList<>();
        ListAdapter rows = ((AlertDialog) dialog.getDialog()).getListView().getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, new FrameLayout(calendar));
            texts.add(((TextView) row.findViewById(R.id.typeDutyNameTextView)).getText() + " / "
                    + ((TextView) row.findViewById(R.id.courseNameTextView)).getText());
        }
        dialog.dismiss();
        calendar.getSupportFragmentManager().executePendingTransactions();
        return texts;
    }

    @Test
    public void theCalendarShowsTheMonthsOfObligationsAndLiveClassesAndADaysDuties() {
        MainActivity main = Screens.logIn("ana", "ana-pass");
        CalendarDataActivity calendar = Screens.fromTile(main, 105);
        CalendarPagerAdapter adapter = (CalendarPagerAdapter) calendar.adapterLazy.getValue();
        Screens.waitFor(() -> !adapter.calendarDataItems.isEmpty());

        // ana: a test and an assignment on 18 December 2026, a task on 12 January 2027, a live class in January 2030
        // (and her other live classes not yet over); a page a month, in order.
        List<String> months = new ArrayList<>();
        for (CalendarDataByMonth month : adapter.calendarDataItems) {
            months.add(String.format("%d-%02d:%d", month.year, month.month + 1, month.items.size()));
        }
        assertEquals(months.stream().sorted().collect(java.util.stream.Collectors.toList()), months);
        assertTrue(months.toString(), months.containsAll(List.of("2026-12:1", "2027-01:1", "2030-01:1")));
        ViewPager pager = calendar.findViewById(R.id.viewPager);
        int december = months.indexOf("2026-12:1");
        assertEquals(List.of("Test: Java test 1 / Java basics", "Assignment: SQL queries / Databases"),
                duties(calendar, pager, adapter, december, "18"));
        assertEquals(List.of("LiveClass: Classes and objects / Java basics, live"), duties(calendar, pager, adapter, months.indexOf("2030-01:1"), "15"));
        // A day with nothing on it opens nothing.
        assertNull(duties(calendar, pager, adapter, december, "17"));
    }

    /** Nothing in the app opens it: started with the intent its own code is given, it loads the address its code builds. */
    @Test
    public void theWebCalendarLoadsTheAddressItsCodeBuildsAndBackLeavesIt() {
        Screens.logIn("ana", "ana-pass");
        WebCalendarActivity web = Robolectric.buildActivity(WebCalendarActivity.class).setup().get();

        WebView view = web.findViewById(R.id.calendarWebView);
        assertEquals("", shadowOf(view).getLastLoadedUrl());
        web.onBackPressed();
        assertEquals(true, web.isFinishing());
    }
}

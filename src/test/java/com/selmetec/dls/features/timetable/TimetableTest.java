/*
 * Runs one long flow on the drawer's timetable: it checks the month's lessons per day, opens a
 * day's list and a lesson's pictures, exports that lesson to the device calendar, then exports the
 * whole month twice. DeviceCalendar stands behind the calendar calls, and its static event list is
 * how the test counts what was exported. Toast texts report each export's outcome.
 */
package com.selmetec.dls.features.timetable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.timetable.TimetableFragment;
import app.timetable.TimetableImagesFragment;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

import standin.JobTest;
import standin.Screens;
import standin.Taps;

/** The drawer's Timetable (traditional study): the month's lessons, a day's list, a lesson's pictures, the export. */
@RunWith(RobolectricTestRunner.class)
public class TimetableTest extends JobTest {
    /**
     * Resetting first means the latest toast can only come from this tap, not from an earlier
     * export.
     */
    private static String exported(Runnable tap) {
        ShadowToast.reset();
        tap.run();
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Samples one pixel and masks off alpha, so an opaque 0xff3366cc compares as 0x3366cc.
     */
    private static int colour(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(8, 8) & 0xffffff;
    }

    @Test
    public void theMonthsLessonsShowByDayWithPicturesAndExportOnceToTheDevicesCalendar() {
        // Registering under CalendarContract.AUTHORITY routes the app's calendar reads and inserts
        // to DeviceCalendar.
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        MainActivity main = Screens.logIn("ana", "ana-pass");
        // The timetable entry is awaited as visible before it is tapped from the drawer.
        Screens.waitFor(() -> main.navigationView.getMenu().findItem(R.id.drawer_main_timetable).isVisible());
        TimetableActivity timetable = Screens.fromDrawer(main, R.id.drawer_main_timetable);
        // instantiateItem on the current position hands back the month fragment that the pager
        // holds.
        TimetableFragment month = (TimetableFragment) timetable.pager.getAdapter().instantiateItem(timetable.pager, timetable.pager.getCurrentItem());
        Screens.waitFor(() -> month.eventsByDay.size() > 0);

        // ana's weekly lessons: Mathematics on Mondays 08:00-09:30, Physics on Wednesdays; this month's days.
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        LocalDate monday = first.with(TemporalAdjusters.firstInMonth(DayOfWeek.MONDAY));
        int lessons = 0;
        // Walks every day of the current month; eventsByDay is keyed by day of month, and each
        // Monday or Wednesday must hold one lesson. The lessons count is the total that the month
        // export is later expected to add.
        for (LocalDate day = first; day.getMonth() == first.getMonth(); day = day.plusDays(1)) {
            boolean school = day.getDayOfWeek() == DayOfWeek.MONDAY || day.getDayOfWeek() == DayOfWeek.WEDNESDAY;
            assertEquals(day.toString(), school ? 1 : 0, month.eventsByDay.get(day.getDayOfMonth()).size());
            lessons += school ? 1 : 0;
        }
        GridView grid = Taps.laidOut(month.gridView);
        int cell = 0;
        // Grid cells can start before day 1, and an item id is the zero-based day, so when the
        // first Monday is the 3rd the loop looks for id 2.
        while (grid.getAdapter().getItemId(cell) != monday.getDayOfMonth() - 1) {
            cell++;
        }
        View mondayCell = grid.getAdapter().getView(cell, null, grid);
        assertEquals("1", ((TextView) mondayCell.findViewById(R.id.timetable_item_classes)).getText().toString());

        grid.performItemClick(mondayCell, cell, monday.getDayOfMonth() - 1);
        Dialog day = ShadowDialog.getLatestDialog();
        ListView list = Taps.laidOut((ListView) day.findViewById(R.id.timetablesForDayListView));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(List.of("Mathematics", "M. Ilic", "08:00"), List.of(
                ((TextView) row.findViewById(R.id.item_popup_timetable_class_name)).getText().toString(),
                ((TextView) row.findViewById(R.id.item_popup_timetable_instructor)).getText().toString(),
                ((TextView) row.findViewById(R.id.item_popup_timetable_start_time)).getText().toString()));

        list.performItemClick(row, 0, 0);
        // Runs the pending fragment transaction so that findFragmentByTag can find the popup that
        // the row click opened.
        month.getChildFragmentManager().executePendingTransactions();
        TimetableImagesFragment popup = (TimetableImagesFragment) month.getChildFragmentManager().findFragmentByTag("tag_popup_dialog");
        Screens.waitFor(() -> popup.lecturerImageView.getDrawable() instanceof BitmapDrawable && popup.locationImageView.getDrawable() instanceof BitmapDrawable);
        assertEquals("Location: Main building", popup.locationView.getText().toString());
        // Both pictures are checked by their sampled colour, which tells them apart once each
        // drawable is a bitmap.
        assertEquals(0x3366cc, colour(popup.lecturerImageView));
        assertEquals(0xcc8833, colour(popup.locationImageView));

        assertEquals("Added to the calendar.", exported(popup.exportButton::performClick));
        ContentValues event = DeviceCalendar.events.get(0);
        assertEquals("Mathematics", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals("Functions", event.getAsString(CalendarContract.Events.DESCRIPTION));
        // Calendar id 1 matches the single calendar row that DeviceCalendar returns.
        assertEquals(1, (int) event.getAsInteger(CalendarContract.Events.CALENDAR_ID));
        LocalDateTime start = monday.atTime(8, 0);
        // The start is converted in the system default zone, on the first Monday at 08:00.
        assertEquals(start.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), (long) event.getAsLong(CalendarContract.Events.DTSTART));
        // A 90-minute lesson is 90 × 60 × 1000 = 5,400,000 ms.
        assertEquals(90 * 60 * 1000L, event.getAsLong(CalendarContract.Events.DTEND) - event.getAsLong(CalendarContract.Events.DTSTART));

        // The whole month: every lesson once, the one exported before not again; a second export adds nothing.
        assertEquals("Added to the calendar.", exported(month.calendarFab::performClick));
        // The count equals the month's lessons, so the Monday lesson exported before was not
        // inserted a second time.
        assertEquals(lessons, DeviceCalendar.events.size());
        // A repeated export shows a different toast and leaves the count unchanged.
        assertEquals("Already in calendar.", exported(month.calendarFab::performClick));
        assertEquals(lessons, DeviceCalendar.events.size());
    }
}

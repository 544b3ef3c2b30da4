package com.selmetec.dls.features.user_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.dradetra.DiaryPagerAdapter;
import app.dradetra.DutyNotesDialog;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.selmetec.dls.features.user_services.learning_diary.DradeTraActivity;
import com.selmetec.dls.features.user_services.learning_diary.DradeTraChartActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.JobTest;
import standin.Screens;
import standin.StandInProcess;

/** The learning diary: a course's duties, a duty's planned date moved and its notes added and deleted, and the chart. */
@RunWith(RobolectricTestRunner.class)
public class LearningDiaryJobTest extends JobTest {
    /** The diary of ana from the drawer, once her courses are in its spinner and the first course's duties listed. */
    static RecyclerView duties(DradeTraActivity diary) {
        Screens.waitFor(() -> ((Spinner) diary.findViewById(R.id.spinner)).getAdapter().getCount() == 2);
        RecyclerView duties = diary.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> duties.getAdapter().getItemCount() > 0);
        return duties;
    }

    /** Taps a date of the duty (its planned or recommended date button) and gives the dialog of its date and notes, once its notes are loaded. */
    static DutyNotesDialog notes(DradeTraActivity diary, View duty, int dateButton, int count) {
        duty.findViewById(dateButton).performClick();
        Screens.waitFor(() -> diary.getSupportFragmentManager().findFragmentByTag("DateAndNotesDialog") != null);
        DutyNotesDialog dialog = (DutyNotesDialog) diary.getSupportFragmentManager().findFragmentByTag("DateAndNotesDialog");
        Screens.waitFor(() -> dialog.getView() != null && dialog.getNotesAdapter().getItemCount() == count);
        return dialog;
    }

    @Test
    public void aDutysDateIsMovedItsNotesKeptAndTheChartDrawn() throws Exception {
        DradeTraActivity diary = Drawer.open("ana", "ana-pass", R.id.learning_diary_item);
        RecyclerView duties = duties(diary);
        // the assignment that has no recommended date yet is not in the diary
        assertEquals(2, duties.getAdapter().getItemCount());
        View task = Drawer.row(duties, 1);
        assertEquals(List.of("Java basics", "TEST - Java test 1", "20.11.2026", "20.11.2026", "01.12.2026",
                "TASK - Read chapter 2", "20.01.2027", "15.02.2027"), Screens.texts(diary).subList(0, 8));

        int sent = StandInProcess.count("IDIstorijaTask=71") - StandInProcess.count("timestamp=1802685600&IDIstorijaTask=71");
        DutyNotesDialog dialog = notes(diary, task, R.id.plannedDateButton, 1);
        // opening it loads the notes by the task's planned date and sends no other date
        assertEquals(sent, StandInProcess.count("IDIstorijaTask=71") - StandInProcess.count("timestamp=1802685600&IDIstorijaTask=71"));
        RecyclerView notes = dialog.getView().findViewById(R.id.notesRecyclerView);
        assertEquals("Start after the test", ((TextView) Drawer.row(notes, 0).findViewById(R.id.dutyNoteTextView)).getText().toString());
        EditText text = dialog.getView().findViewById(R.id.noteEditText);
        // a blank note is not saved
        text.setText("  ");
        dialog.getView().findViewById(R.id.saveNoteButton).performClick();
        assertEquals(1, dialog.getNotesAdapter().getItemCount());
        text.setText("Revise loops first");
        dialog.getView().findViewById(R.id.saveNoteButton).performClick();
        Drawer.settle();
        Drawer.row(notes, 0).findViewById(R.id.deleteDutyNoteImageButton).performClick();
        Drawer.settle();
        assertEquals(1, dialog.getNotesAdapter().getItemCount());

        // the picker shows only from the change-date button
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.datePicker).getVisibility());
        dialog.getView().findViewById(R.id.changeDateButton).performClick();
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.datePicker).getVisibility());
        ((DatePicker) dialog.getView().findViewById(R.id.datePicker)).updateDate(2027, 2, 1);
        Drawer.settle();
        Screens.waitFor(() -> !dialog.isAdded());
        assertEquals("01.03.2027", ((Button) Drawer.row(duties, 1).findViewById(R.id.plannedDateButton)).getText().toString());

        // what the stand-in kept, read again
        DradeTraActivity again = Robolectric.buildActivity(DradeTraActivity.class, diary.getIntent()).setup().get();
        View moved = Drawer.row(duties(again), 1);
        assertEquals("01.03.2027", ((Button) moved.findViewById(R.id.plannedDateButton)).getText().toString());
        DutyNotesDialog kept = notes(again, moved, R.id.plannedDateButton, 1);
        assertEquals("Revise loops first", kept.getNotesAdapter().notes.get(0).getNoteText());
        kept.dismiss();
        Drawer.settle();
        // opened from its recommended date, the duty's date can't be moved: no change-date button, no picker
        View fixed = notes(again, moved, R.id.recommendedDateButton, 1).getView();
        assertEquals(View.GONE, fixed.findViewById(R.id.changeDateButton).getVisibility());
        assertEquals(View.GONE, fixed.findViewById(R.id.datePicker).getVisibility());

        again.findViewById(R.id.graphFab).performClick();
        DradeTraChartActivity chart = Screens.next();
        DiaryPagerAdapter pages = (DiaryPagerAdapter) ((ViewPager) chart.findViewById(R.id.viewPager)).getAdapter();
        LineChart dates = (LineChart) pages.instantiateItem(new FrameLayout(chart), 0);
        // the credits due by each recommended date: the test's 3 of 4, then the task's 1
        List<Entry> recommended = dates.getData().getDataSetByIndex(0).getEntries();
        assertEquals(75f, recommended.get(0).getY(), 0.01f);
        assertEquals(100f, recommended.get(1).getY(), 0.01f);
        assertEquals(1, dates.getData().getDataSetByIndex(2).getEntries().size());
        // the time line: the course's dates in five steps between its ends, which stay unlabelled
        LineChart timeLine = (LineChart) pages.instantiateItem(new FrameLayout(chart), 1);
        long step2 = 1788256800L + 2 * (1814349600L - 1788256800L) / 5;
        assertEquals(new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date(step2 * 1000)), timeLine.getXAxis().getFormattedLabel(2f));
        assertEquals("", timeLine.getXAxis().getFormattedLabel(0f));
        // the credits earned, 4 of 8, on the pace line's scale of 100
        assertEquals(50f, timeLine.getData().getDataSetByIndex(1).getEntries().get(0).getY(), 0.01f);
        assertFalse(chart.isFinishing());
    }
}

/*
 * Exports the single lesson shown in TimetableImagesFragment to the device calendar. It chooses
 * the target calendar and then runs ExportSingleEventTask, which reports through the view model.
 */
package app.timetable;

import android.content.ContentResolver;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

public final class ExportEventClickListener implements View.OnClickListener {

    public final TimetableImagesFragment fragment;

    public ExportEventClickListener(TimetableImagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Fetched with the activity as scope, so it is the same instance TimetableFragment
        // observes, and the result toast appears there.
        CalendarViewModel viewModel = new ViewModelProvider(fragment.requireActivity()).get(CalendarViewModel.class);
        Lesson lesson = fragment.lesson;
        // ExportSingleEventTask reads the lesson without a null check, so a missing lesson stops
        // here.
        if (lesson != null) {
            ContentResolver resolver = viewModel.getApplication().getContentResolver();
            int calendarId = viewModel.findCalendarId(viewModel.getApplication());

            if (calendarId < 0) {
                Toast.makeText(viewModel.getApplication(), "Unable to initialize calendar.", Toast.LENGTH_SHORT).show();
            } else {
                new ExportSingleEventTask(viewModel, lesson, calendarId, resolver).execute();
            }
        }
    }
}

package app.timetable;

import android.content.ContentResolver;
import android.view.View;
import android.widget.Toast;

import g.o.y;

/**
 * Exports just the lesson held by the popup fragment.
 */
public final class ExportEventClickListener implements View.OnClickListener {

    public final TimetableImagesFragment fragment;

    public ExportEventClickListener(TimetableImagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CalendarViewModel viewModel = new y(fragment.l()).a(CalendarViewModel.class);
        Lesson lesson = fragment.lesson;
        // A null lesson does nothing. A negative calendar id shows a toast instead of starting the
        // task.
        if (lesson != null) {
            ContentResolver resolver = viewModel.c.getContentResolver();
            int calendarId = viewModel.findCalendarId(viewModel.c);

            if (calendarId < 0) {
                Toast.makeText(viewModel.c, "Unable to initialize calendar.", Toast.LENGTH_SHORT).show();
            } else {
                new ExportSingleEventTask(viewModel, lesson, calendarId, resolver).execute();
            }
        }
    }
}

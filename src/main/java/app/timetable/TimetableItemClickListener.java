/*
 * Opens the lesson detail dialog for a row tapped in the day dialog's list.
 */
package app.timetable;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

public final class TimetableItemClickListener implements AdapterView.OnItemClickListener {

    public final TimetableFragment fragment;

    public TimetableItemClickListener(TimetableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes the shared list adapter's items, which DayItemClickListener filled
        // with the tapped day's lessons.
        Lesson lesson = fragment.timetableAdapter.items.get(position);
        // Lessons with no teacher, room or class type open nothing.
        if (lesson.teacher != null || lesson.room != null || lesson.classType != null) {
            Bundle args = new Bundle();
            args.putParcelable("arg_timetable", lesson);

            TimetableImagesFragment timetableImagesFragment = new TimetableImagesFragment();
            timetableImagesFragment.setArguments(args);
            // Shown through this fragment's child manager, so the dialog belongs to the timetable
            // fragment.
            timetableImagesFragment.show(fragment.getChildFragmentManager(), "tag_popup_dialog");
        }

    }
}

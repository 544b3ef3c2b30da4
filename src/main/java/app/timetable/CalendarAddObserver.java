/*
 * Turns each export result posted to the calendar view model into a toast: true means at least one
 * lesson was inserted, false means none was. The result is then reset to null, because LiveData
 * hands its latest value to every new observer, such as the one added for a recreated view.
 */
package app.timetable;

import android.widget.Toast;

public final class CalendarAddObserver implements androidx.lifecycle.Observer {

    public final TimetableFragment fragment;

    public CalendarAddObserver(TimetableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        Boolean hasAddedEvents = (Boolean) obj;
        // Null is the cleared state, so the reset below does not trigger a second toast.
        if (hasAddedEvents != null) {
            String text = hasAddedEvents ? "Added to the calendar." : "Already in calendar.";
            int duration = hasAddedEvents ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
            Toast.makeText(fragment.requireContext(), text, duration).show();

            // Reset the stored result.
            fragment.viewModel.mutableResult.setValue(null);
        }
    }
}

/*
 * Opens a dialog for one calendar day when its cell is tapped, handing the day's data over as a
 * Parcelable argument.
 */
package app.calendar2;

import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.GregorianCalendar;

public final class CalendarDataClickListener implements View.OnClickListener {
    public final CalendarData data;
    public final CalendarMonthAdapter.CalendarDayViewHolder dayHolder;

    public CalendarDataClickListener(CalendarData data, CalendarMonthAdapter.CalendarDayViewHolder dayHolder, GregorianCalendar calendar, int offset, ArrayList items) {
        this.data = data;
        this.dayHolder = dayHolder;
    }

    @Override
    public final void onClick(View view) {
        CalendarData calendarData = this.data;
        Intrinsics.checkNotNullExpressionValue(calendarData, "calendarData");
        Intrinsics.checkNotNullParameter(calendarData, "calendarData");
        // The day is stored under this bundle key, so it must match whatever key the dialog reads
        // its argument from.
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_calendar_data_items", calendarData);
        CalendarDataDialog dialog = new CalendarDataDialog();
        dialog.setArguments(bundle);
        // Uses the fragment manager carried by the day's view holder; the tag names the shown
        // dialog so it can be found later.
        dialog.show(this.dayHolder.fragmentManager, "CalendarItemDialogFragment");
    }
}

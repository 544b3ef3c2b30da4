/*
 * Lays out one month as a grid of day cells, padded at the start so the first day falls under its
 * weekday in a Monday-first week. The constructor derives the day count and the padding from a
 * calendar set to the month's first day. Every bind then reuses and changes that calendar to find
 * each cell's day number. Days that have CalendarData items are coloured by the types of their
 * duties, shown in white text, and open a dialog with the day's data when tapped. Leading padding
 * cells are left unbound.
 */
package app.calendar2;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.TimeZone;

public final class CalendarMonthAdapter extends RecyclerView.Adapter {
    public final CalendarDataByMonth calendarData;
    public int daysInMonth;
    public final FragmentManager fragmentManager;

    public CalendarMonthAdapter(FragmentManager fm, CalendarDataByMonth calendarDataByMonth) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(calendarDataByMonth, "calendarDataByMonth");
        this.fragmentManager = fm;
        this.calendarData = calendarDataByMonth;
        // Starts from the current moment in GMT+2; only year, month and day are replaced below, so
        // the time of day stays as it was.
        GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+2:00"));
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; setting day 1 makes the later
        // DAY_OF_WEEK read give the weekday of the month's first day.
        gregorianCalendar.set(1, this.calendarData.year);
        gregorianCalendar.set(2, this.calendarData.month);
        gregorianCalendar.set(5, 1);
        // getActualMaximum accounts for month length and leap years, for example 29 for a
        // leap-year February.
        this.daysInMonth = gregorianCalendar.getActualMaximum(5);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7; Sunday maps to 6 and every other day to
        // its value minus 2. A month starting on Wednesday (4) therefore gets 2 blank cells, and
        // one starting on Monday gets none.
        this.calendar = gregorianCalendar;
        // Empty cells before the first day, with weeks starting on Monday
        this.firstDayOffset = gregorianCalendar.get(7) == 1 ? 6 : gregorianCalendar.get(7) - 2;
    }

    /**
     * Shared across binds: each bind resets it to day 1 before adding days, so between binds it
     * holds whatever day the last bound cell left.
     */
    public final GregorianCalendar calendar;
    public int firstDayOffset;

    @Override
    public int getItemCount() {
        // Blank cells plus days; for example, offset 2 and 31 days gives 33 cells.
        return this.firstDayOffset + this.daysInMonth;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CalendarDayViewHolder calendarDayViewHolder = (CalendarDayViewHolder) holder;
        Intrinsics.checkNotNullParameter(calendarDayViewHolder, "holder");
        int offset = this.firstDayOffset;
        // Positions before the offset are padding cells and get no text, colour or click listener.
        if (offset <= position) {
            GregorianCalendar gregorianCalendar = this.calendar;
            ArrayList<CalendarData> items = this.calendarData.items;
            Intrinsics.checkNotNullParameter(gregorianCalendar, "calendar");
            Intrinsics.checkNotNullParameter(items, "calendarDataItems");
            View view = calendarDayViewHolder.itemView;
            // Resetting to day 1 first makes the addition independent of earlier binds. With
            // offset 2, adapter position 5 adds 3 days and shows day 4.
            gregorianCalendar.set(5, 1);
            gregorianCalendar.add(5, calendarDayViewHolder.getAdapterPosition() - offset);
            int day = gregorianCalendar.get(5);
            TextView textView = (TextView) view.findViewById(R.id.calendarDayTextView);
            Intrinsics.checkNotNullExpressionValue(textView, "calendarDayTextView");
            textView.setText(String.valueOf(day));
            // Items are matched on day of month only, so each item's calendar must fall in this
            // month. When several items share a day, the last one's colour and listener win.
            for (CalendarData next : items) {
                if (next.calendar.get(5) == day) {
                    TextView textView2 = (TextView) view.findViewById(R.id.calendarDayTextView);
                    ArrayList<CalendarDuty> arrayList = next.duties;
                    // Opaque black, kept when the day has no duties or when all duties share a
                    // type outside the four known ones.
                    int color = -16777216;
                    // A day whose duties are not all of one type gets a neutral colour
                    boolean allTests = true;
                    // Each of the four scans checks whether every duty has one given type. An
                    // empty list passes the first scan, so it is never treated as mixed.
                    if (!(arrayList instanceof Collection) || !arrayList.isEmpty()) {
                        Iterator<CalendarDuty> it = arrayList.iterator();
                        while (it.hasNext()) {
                            if (!Intrinsics.areEqual(it.next().type, "Test")) {
                                allTests = false;
                                break;
                            }
                        }
                    }
                    boolean mixed = false;
                    if (!allTests) {
                        ArrayList<CalendarDuty> arrayList2 = next.duties;
                        boolean allTasks = true;
                        if (!(arrayList2 instanceof Collection) || !arrayList2.isEmpty()) {
                            Iterator<CalendarDuty> it2 = arrayList2.iterator();
                            while (it2.hasNext()) {
                                if (!Intrinsics.areEqual(it2.next().type, "Task")) {
                                    allTasks = false;
                                    break;
                                }
                            }
                        }
                        if (!allTasks) {
                            ArrayList<CalendarDuty> arrayList3 = next.duties;
                            boolean allAssignments = true;
                            if (!(arrayList3 instanceof Collection) || !arrayList3.isEmpty()) {
                                Iterator<CalendarDuty> it3 = arrayList3.iterator();
                                while (it3.hasNext()) {
                                    if (!Intrinsics.areEqual(it3.next().type, "Assignment")) {
                                        allAssignments = false;
                                        break;
                                    }
                                }
                            }
                            if (!allAssignments) {
                                ArrayList<CalendarDuty> arrayList4 = next.duties;
                                boolean allLiveClasses = true;
                                if (!(arrayList4 instanceof Collection) || !arrayList4.isEmpty()) {
                                    Iterator<CalendarDuty> it4 = arrayList4.iterator();
                                    while (it4.hasNext()) {
                                        if (!Intrinsics.areEqual(it4.next().type, "LiveClass")) {
                                            allLiveClasses = false;
                                            break;
                                        }
                                    }
                                }
                                // Reaching here means no single type covers all the duties, so the
                                // day is mixed.
                                if (!allLiveClasses) {
                                    color = Color.parseColor("#333333");
                                    mixed = true;
                                }
                            }
                        }
                    }
                    // When all duties share one type, the first duty's type stands for the whole
                    // day; for example, three Test duties give the Test colour.
                    if (!mixed && next.duties.size() > 0) {
                        String type = next.duties.get(0).type;
                        switch (type) {
                            case "LiveClass":
                                color = Color.parseColor("#bae240");
                                break;
                            case "Assignment":
                                color = Color.parseColor("#999999");
                                break;
                            case "Task":
                                color = Color.parseColor("#666666");
                                break;
                            case "Test":
                                color = Color.parseColor("#e31b23");
                                break;
                            default:
                                break;
                        }
                    }
                    textView2.setBackgroundColor(color);
                    ((TextView) view.findViewById(R.id.calendarDayTextView)).setTextColor(-1);
                    TextView textView3 = (TextView) view.findViewById(R.id.calendarDayTextView);
                    Intrinsics.checkNotNullExpressionValue(textView3, "calendarDayTextView");
                    textView3.setVisibility(View.VISIBLE);
                    // The listener receives this day's item, so tapping opens a dialog with this
                    // day's data.
                    view.setOnClickListener(new CalendarDataClickListener(next, calendarDayViewHolder, gregorianCalendar, offset, items));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_calendar_data_day, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "itemView");
        // Each cell takes a sixth of the parent's height so that six rows fill it. The height is
        // read when the cell is created, so a parent not yet measured yields zero-height cells.
        inflate.getLayoutParams().height = viewGroup.getHeight() / 6;
        return new CalendarDayViewHolder(this.fragmentManager, inflate);
    }

    public static final class CalendarDayViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so the click listeners created during binding can show dialogs.
         */
        public final FragmentManager fragmentManager;

        public CalendarDayViewHolder(FragmentManager fm, View view) {
            super(view);
            Intrinsics.checkNotNullParameter(fm, "fm");
            Intrinsics.checkNotNullParameter(view, "itemView");
            this.fragmentManager = fm;
        }
    }
}

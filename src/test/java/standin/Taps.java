package standin;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Lists laid out as a user sees them, for the job tests of the calendar, timetable, exams and grades. */
public final class Taps {
    private Taps() {
    }

    /** Lays the view out on a 480 x 800 screen, as a device would before the user sees it. */
    public static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    /** The row at the position of a list, once it is laid out. */
    public static View row(RecyclerView list, int position) {
        laidOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}

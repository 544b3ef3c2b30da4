package standin;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.dls.features.main.MainActivity;

/** A user's taps on the main screen and on lists, for the job tests of the calendar, timetable, exams and grades. */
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

    /** Taps the main screen's tile of the given type and gives the screen it opens. */
    public static <T extends android.app.Activity> T tile(MainActivity main, int type) {
        for (int i = 0; i < main.adapter.items.size(); i++) {
            if (main.adapter.items.get(i).type == type) {
                row(main.recyclerView, i).performClick();
                return Screens.next();
            }
        }
        throw new AssertionError("no tile " + type);
    }

    /** Picks the main screen's drawer entry and gives the screen it opens. */
    public static <T extends android.app.Activity> T drawer(MainActivity main, int id) {
        main.navigationView.getMenu().performIdentifierAction(id, 0);
        return Screens.next();
    }
}

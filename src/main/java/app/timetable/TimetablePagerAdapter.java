package app.timetable;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * View's current month's timetable, a month before it and a month later
 */
public class TimetablePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * This array represents displayed page's index and its relation to the current month's page, which is in the center
     * i.e. [0] index is a page -1 months from current
     */
    public static final int[] monthOffsets = new int[3];

    public Calendar baseCalendar;

    public TimetablePagerAdapter(androidx.fragment.app.FragmentManager fm) {
        super(fm);
        baseCalendar = new java.util.GregorianCalendar();

        // init month offsets
        for (int i = 0; i < monthOffsets.length; i += 1) {
            // Fills offsets -1, 0 and 1 for pages 0, 1 and 2. The array is static, so every
            // adapter shares it.
            monthOffsets[i] = i - 1;
        }
    }

    @Override
    public Fragment getItem(int i) {
        // A fresh calendar per call, so add() never moves baseCalendar.
        Calendar monthCalendar = new java.util.GregorianCalendar(baseCalendar.get(Calendar.YEAR), baseCalendar.get(Calendar.MONTH), baseCalendar.get(Calendar.DATE));
        if (i == 1) {
            // return base fragment for current month
            return TimetableFragment.newInstance(monthCalendar.get(Calendar.YEAR), monthCalendar.get(Calendar.MONTH), monthCalendar.get(Calendar.DATE), true);
        }

        // add() rolls over years, e.g. January minus one is December of the previous year. Side
        // pages start on day 1 and pass false; the centre page keeps the base date and passes
        // true.
        monthCalendar.add(Calendar.MONTH, monthOffsets[i]);
        return TimetableFragment.newInstance(monthCalendar.get(Calendar.YEAR), monthCalendar.get(Calendar.MONTH), 1, false);
    }

    @Override
    public int getCount() {
        return monthOffsets.length;
    }
}

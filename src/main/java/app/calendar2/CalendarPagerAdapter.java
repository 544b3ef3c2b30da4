package app.calendar2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 *
 * Klasa se koristi za upravljanje stranicama kalendara po mjesecima
 *
 * @param fm instanca menadzera fragmenata koja se koristi da bi se kreirale stranice
 *
 */
public final class CalendarPagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<CalendarDataByMonth> calendarDataItems;

    public CalendarPagerAdapter(FragmentManager fm, ArrayList items, int defaults) {
        super(fm);
        // bit 2 u defaults znaci podrazumijevanu, praznu listu stavki
        ArrayList<CalendarDataByMonth> list;
        // Without bit 2 the passed items are used.
        if ((defaults & 2) != 0) {
            list = new ArrayList<>();
        } else {
            list = items;
        }
        this.calendarDataItems = list;
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes calendarDataItems directly, so it must be from 0 to getCount() minus 1.
        CalendarDataByMonth calendarDataByMonth = calendarDataItems.get(position);
        Bundle bundle = new Bundle();
        // The key must equal the one CalendarDataFragment reads, "extra_data_by_month".
        bundle.putParcelable("extra_data_by_month", calendarDataByMonth);
        // Each page gets a new fragment whose state lives only in its arguments, so it can be
        // recreated from them.
        Fragment fragment = new CalendarDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return calendarDataItems.size();
    }

}

/*
 * Shows the timetable as pages of a view pager backed by TimetablePagerAdapter and picks the
 * starting page after the adapter is attached.
 */
package com.selmetec.dls.features.timetable;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.listeners.DlsBaseActivity;
import app.timetable.TimetablePagerAdapter;

import com.selmetec.itacademy.R;

public class TimetableActivity extends DlsBaseActivity {

    /**
     * The starting page is computed as DEFAULT_TAB + 1, so changing this value moves the starting
     * page as well.
     */
    public static final int DEFAULT_TAB = 0;

    public ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable);

        pager = findViewById(R.id.viewPager);
        TimetablePagerAdapter adapter = new TimetablePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        // Opens on the second page.
        pager.setCurrentItem(DEFAULT_TAB + 1);
    }

}

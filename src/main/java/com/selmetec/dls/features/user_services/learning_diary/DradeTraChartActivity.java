/*
 * Shows a learning diary course as chart pages. It hides the action bar, reads a DradeTraCourse
 * parcelable from the intent and hands it to a DiaryPagerAdapter set on the view pager. Views are
 * looked up through a per-activity cache keyed by id.
 */
package com.selmetec.dls.features.user_services.learning_diary;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.listeners.DlsBaseActivity;
import app.dradetra.DiaryPagerAdapter;
import app.dradetra.DradeTraCourse;

import com.selmetec.itacademy.R;

import java.util.HashMap;

public final class DradeTraChartActivity extends DlsBaseActivity {
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_diary_chart);

        // The bar is only touched when getSupportActionBar() gives a non-null value.
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        ViewPager viewPager = (ViewPager)this._$_findCachedViewById(R.id.viewPager);
        // The extra under "extra_learning_diary_course" is cast to DradeTraCourse, so the caller
        // has to store that type under this key or the cast throws.
        Parcelable dradeTraCoursePara = this.getIntent().getParcelableExtra("extra_learning_diary_course");
        viewPager.setAdapter(new DiaryPagerAdapter((DradeTraCourse)dradeTraCoursePara));
    }

    /**
     * Repeat lookups of an id are served from the map. A null found view is stored but reads back
     * as a miss, so that id is searched again next time.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }
}

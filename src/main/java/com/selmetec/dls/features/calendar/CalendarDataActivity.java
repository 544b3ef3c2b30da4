/*
 * Shows calendar data month by month in a ViewPager. onCreate attaches a lazily built
 * CalendarPagerAdapter and starts loader 0, whose callbacks create a CalendarDataLoader and
 * receive a Resource holding either a list of CalendarDataByMonth or error text. A non-empty list
 * replaces the adapter's items, and the pager moves to the current month's page, or to the last
 * page when the last month falls after the current one. A null list shows the Resource's extra
 * text as a toast, and an empty list shows a fixed message.
 */
package com.selmetec.dls.features.calendar;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import app.listeners.DlsBaseActivity;
import app.api.Resource;
import app.calendar2.CalendarDataByMonth;
import app.calendar2.CalendarDataLoader;
import app.calendar2.CalendarPagerAdapter;

import com.selmetec.itacademy.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public final class CalendarDataActivity extends DlsBaseActivity {

    public HashMap _$_findViewCache;

    public static final int DEFAULT_INDEX = 0;

    /**
     * Registered through LoaderManager, which keeps the loader across configuration changes and
     * hands its result to the callbacks of a recreated activity.
     */
    public final class CalendarLoaderCallbacks implements LoaderManager.LoaderCallbacks {
        public Loader onCreateLoader(int id, Bundle args) {
            ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.progressBar);
            // Shown only when a new loader is created; a loader that LoaderManager already holds
            // reports straight to onLoadFinished, which hides the bar.
            progressBar.setVisibility(View.VISIBLE);
            return new CalendarDataLoader(CalendarDataActivity.this);
        }

        public void onLoadFinished(Loader loader, Object data) {
            Resource<List<CalendarDataByMonth>> resource = (Resource) data;

            ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);
            // Stays 0, the first page, unless a matching month or a later last month is found
            // below.
            int currentItem = 0;
            Toast resTToast;
            // A null data field counts as failure, and its extra text becomes the toast.
            if (resource.data == null) {
                resTToast = Toast.makeText(CalendarDataActivity.this, resource.extra, Toast.LENGTH_SHORT);
            } else {
                List list = resource.data;
                if (!list.isEmpty()) {
                    CalendarPagerAdapter adapter = (CalendarPagerAdapter) adapterLazy.getValue();

                    adapter.calendarDataItems.clear();
                    adapter.calendarDataItems.addAll(list);
                    adapter.notifyDataSetChanged();
                    // Month and year come from a fixed GMT+2 offset rather than the device time
                    // zone; Calendar.MONTH counts January as 0 and is compared directly with each
                    // item's month.
                    GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+2:00"));
                    int month = calendar.get(Calendar.MONTH);
                    int year = calendar.get(Calendar.YEAR);
                    if (!list.isEmpty()) {
                        // Page of the current month, if the data contains it
                        Integer currentMonthIndex = null;
                        // The first item whose month and year both match wins; for example, with
                        // current month 4 and items for months 3 and 4 of the current year, the
                        // index is 1.
                        for (int idx = 0; idx < list.size(); idx++) {
                            if (month == ((CalendarDataByMonth) list.get(idx)).month && year == ((CalendarDataByMonth) list.get(idx)).year) {
                                currentMonthIndex = idx;
                                break;
                            }
                        }
                        if (currentMonthIndex != null) {
                            currentItem = currentMonthIndex;
                        } else {
                            CalendarDataByMonth last = (CalendarDataByMonth) list.get(list.size() - 1);
                            // The data reaches past the current month: open the last page
                            if (last.month > month && last.year == year || last.year > year) {
                                currentItem = list.size() - 1;
                            }
                        }
                        ViewPager viewPager = (ViewPager) _$_findCachedViewById(R.id.viewPager);
                        viewPager.setCurrentItem(currentItem);
                        return;
                    }
                    return;
                }
                // Reached only for a non-null but empty list.
                resTToast = Toast.makeText(CalendarDataActivity.this, R.string.calendar_empty, Toast.LENGTH_SHORT);
            }
            resTToast.show();
        }

        /**
         * Nothing is released on reset, so the adapter keeps its last items.
         */
        public void onLoaderReset(Loader loader) {
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        ViewPager viewPager = (ViewPager) _$_findCachedViewById(R.id.viewPager);
        viewPager.setAdapter((CalendarPagerAdapter) adapterLazy.getValue());
        // initLoader reuses an existing loader with id 0 instead of starting a new load.
        LoaderManager.getInstance(this).initLoader(0, null, new CalendarLoaderCallbacks());
    }

    /**
     * Built on first use in onCreate with the support fragment manager, so the pager and the
     * loader callbacks share one adapter instance.
     */
    public final Lazy adapterLazy = LazyKt.lazy(new Function0<CalendarPagerAdapter>() {
        public final CalendarPagerAdapter invoke() {
            FragmentManager supportFragmentManager = CalendarDataActivity.this.getSupportFragmentManager();
            return new CalendarPagerAdapter(supportFragmentManager, null, 2);
        }
    });

    /**
     * Stores found views and nulls alike; a stored null fails the null check and is looked up
     * again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}

package com.selmetec.dls.features.learning_support.schedule;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import app.api.ApiResult;
import app.api.ResultLoader;
import app.schedule.ScheduleStatistic;
import app.schedule.ScheduleStatisticLoader;
import app.schedule.ScheduleTabsAdapter;
import app.listeners.DlsBaseActivity;

import com.selmetec.itacademy.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.FragmentManager;
import androidx.loader.content.Loader;

import java.util.HashMap;

import retrofit2.Response;

/**
 * Schedule screen with tabs named by R.array.schedule_tabs, a statistics bottom sheet and a
 * floating button.
 */
public final class ScheduleActivity extends DlsBaseActivity {
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        ViewPager viewPager = (ViewPager) findCachedView(R.id.viewPager);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        String[] stringArray = getResources().getStringArray(R.array.schedule_tabs);
        viewPager.setAdapter(new ScheduleTabsAdapter(supportFragmentManager, stringArray));
        ((TabLayout) findCachedView(R.id.tabLayout)).setupWithViewPager((ViewPager) findCachedView(R.id.viewPager));
        final BottomSheetBehavior<?> from = BottomSheetBehavior.from((NestedScrollView) findCachedView(R.id.bottomSheet));
        // The sheet starts in state 5. The callback below switches the button with hide() for any
        // other state and show() for state 5.
        from.setState(5);
        BottomSheetBehavior.BottomSheetCallback callback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState != 5) {
                    ((FloatingActionButton) ScheduleActivity.this.findCachedView(R.id.fab)).hide();
                } else {
                    ((FloatingActionButton) ScheduleActivity.this.findCachedView(R.id.fab)).show();
                }
            }
        };
        // Replace all existing bottom sheet callbacks with this one: callbacks registered
        // earlier, including library ones, are dropped, leaving this callback as the only one.
        from.setBottomSheetCallback(callback);
        ((FloatingActionButton) findCachedView(R.id.fab)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((FloatingActionButton) ScheduleActivity.this.findCachedView(R.id.fab)).hide();
                // A button tap calls hide() on the button, then moves the sheet to state 3.
                from.setState(3);
            }
        });
        androidx.loader.app.LoaderManager loaderManager = androidx.loader.app.LoaderManager.getInstance(this);
        // Loader id 0 with no arguments. ScheduleLoaderCallbacks.onCreateLoader builds the loader for it.
        loaderManager.initLoader(0, null, new ScheduleLoaderCallbacks());
    }

    // Looks up a view by id once and caches it
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A missing view is stored as null. get cannot tell it from an absent key, so that id is
        // searched again on every call.
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    /**
     * Fills the four statistic fields and calls show() on the button. showError is empty, so a failed
     * load leaves the fields unchanged.
     */
    public final class ScheduleLoaderCallbacks extends ResultLoader.ResultCallback<ScheduleStatistic> {
        public ScheduleLoaderCallbacks() {
        }

        @Override
        public void onSuccess(ScheduleStatistic data) {
            ((FloatingActionButton) ScheduleActivity.this.findCachedView(R.id.fab)).show();
            TextView textView = (TextView) ScheduleActivity.this.findCachedView(R.id.requiredTextView);
            textView.setText(data.getFormatRequired());
            TextView textView2 = (TextView) ScheduleActivity.this.findCachedView(R.id.optionalTextView);
            textView2.setText(data.getFormatElectives());
            TextView textView3 = (TextView) ScheduleActivity.this.findCachedView(R.id.englishTextView);
            textView3.setText(data.getFormatEnglish());
            TextView textView4 = (TextView) ScheduleActivity.this.findCachedView(R.id.bonusTextView);
            textView4.setText(data.getFormatBonus());
        }

        @Override
        public void showError(String message) {
        }

        @Override
        public Loader<Response<ApiResult<ScheduleStatistic>>> onCreateLoader(int id, Bundle args) {
            return new ScheduleStatisticLoader(ScheduleActivity.this);
        }
    }
}

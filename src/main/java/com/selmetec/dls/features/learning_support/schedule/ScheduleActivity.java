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

import g.l.b.r;
import g.p.b.b_2;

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
        r supportFragmentManager = G();
        String[] stringArray = getResources().getStringArray(R.array.schedule_tabs);
        viewPager.setAdapter(new ScheduleTabsAdapter(supportFragmentManager, stringArray));
        ((TabLayout) findCachedView(R.id.tabLayout)).setupWithViewPager((ViewPager) findCachedView(R.id.viewPager));
        final BottomSheetBehavior<?> from = BottomSheetBehavior.G((NestedScrollView) findCachedView(R.id.bottomSheet));
        // The sheet starts in state 5. The callback below switches the button with i() for any
        // other state and p() for state 5.
        from.J(5);
        BottomSheetBehavior.d callback = new BottomSheetBehavior.d() {
            @Override
            public void a(View bottomSheet, float slideOffset) {
            }

            @Override
            public void b(View bottomSheet, int newState) {
                if (newState != 5) {
                    ((FloatingActionButton) ScheduleActivity.this.findCachedView(R.id.fab)).i();
                } else {
                    ((FloatingActionButton) ScheduleActivity.this.findCachedView(R.id.fab)).p();
                }
            }
        };
        // Replace all existing bottom sheet callbacks with this one
        Log.w("BottomSheetBehavior",
                "BottomSheetBehavior now supports multiple callbacks. `setBottomSheetCallback()` removes all existing callbacks, including ones set internally by library authors, which may result in unintended behavior. This may change in the future. Please use `addBottomSheetCallback()` and `removeBottomSheetCallback()` instead to set your own callbacks.");
        // Clearing D drops callbacks registered earlier, including library ones, leaving this
        // callback as the only one.
        from.D.clear();
        from.D.add(callback);
        ((FloatingActionButton) findCachedView(R.id.fab)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((FloatingActionButton) ScheduleActivity.this.findCachedView(R.id.fab)).i();
                // A button tap calls i() on the button, then moves the sheet to state 3.
                from.J(3);
            }
        });
        g.p.a.a loaderManager = g.p.a.a.c(this);
        // Loader id 0 with no arguments. ScheduleLoaderCallbacks.g builds the loader for it.
        loaderManager.d(0, null, new ScheduleLoaderCallbacks());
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
     * Fills the four statistic fields and calls p() on the button. showError is empty, so a failed
     * load leaves the fields unchanged.
     */
    public final class ScheduleLoaderCallbacks extends ResultLoader.ResultCallback<ScheduleStatistic> {
        public ScheduleLoaderCallbacks() {
        }

        @Override
        public void onSuccess(ScheduleStatistic data) {
            ((FloatingActionButton) ScheduleActivity.this.findCachedView(R.id.fab)).p();
            TextView textView = (TextView) ScheduleActivity.this.findCachedView(R.id.requiredTextView);
            textView.setText(data.formatRequired());
            TextView textView2 = (TextView) ScheduleActivity.this.findCachedView(R.id.optionalTextView);
            textView2.setText(data.formatElectives());
            TextView textView3 = (TextView) ScheduleActivity.this.findCachedView(R.id.englishTextView);
            textView3.setText(data.formatEnglish());
            TextView textView4 = (TextView) ScheduleActivity.this.findCachedView(R.id.bonusTextView);
            textView4.setText(data.formatBonus());
        }

        @Override
        public void showError(String message) {
        }

        @Override
        public b_2<Response<ApiResult<ScheduleStatistic>>> g(int id, Bundle args) {
            return new ScheduleStatisticLoader(ScheduleActivity.this);
        }
    }
}

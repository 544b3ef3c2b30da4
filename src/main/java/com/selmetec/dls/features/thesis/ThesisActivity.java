/*
 * Shows the user's defended thesis title above a tabbed pager. onCreate attaches a
 * ThesisPagerAdapter to the pager, links the tab strip to it, then observes the view model's
 * thesis data and writes the title into a text view. The view model is created lazily on its first
 * getValue, which happens in onCreate. The pager, tab strip and title view are each found once
 * through the id cache.
 */
package com.selmetec.dls.features.thesis;

import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.listeners.DlsBaseActivity;
import app.exams.ui.Thesis;
import app.exams.ui.ThesisPagerAdapter;
import app.exams.ui.ThesisResponse;
import app.exams.ui.ThesisViewModel;

import com.selmetec.itacademy.R;
import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import kotlin.Lazy;

import java.util.HashMap;

public final class ThesisActivity extends DlsBaseActivity {

    /**
     * The activity is the ViewModelProvider owner, so a configuration change gets back the same
     * view model. The function runs only on the first getValue.
     */
    public final Lazy viewModel = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            return (ThesisViewModel) new ViewModelProvider(ThesisActivity.this).get(ThesisViewModel.class);
        }
    });

    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thesis);

        ViewPager viewPager = (ViewPager) _$_findCachedViewById(R.id.viewPager);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        viewPager.setAdapter(new ThesisPagerAdapter(supportFragmentManager));

        final TabLayout tabLayout = (TabLayout) _$_findCachedViewById(R.id.tabLayout);
        // Going through the cache returns the same pager configured above, so the tabs are filled
        // from the adapter that was just set.
        tabLayout.setupWithViewPager((ViewPager) _$_findCachedViewById(R.id.viewPager));

        ((ThesisViewModel) viewModel.getValue()).getThesis().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                ThesisResponse thesisResponse = (ThesisResponse) o;
                TextView thesisTitleTextView = (TextView)_$_findCachedViewById(R.id.thesisTitleTextView);

                // The fixed message is used when the response, its thesis or the defended title is
                // null. For example, a response whose getThesis() returns null shows the message
                // instead of an empty text view.
                String thesisTitle = null;
                Thesis thesis;
                if (thesisResponse != null && (thesis = thesisResponse.getThesis()) != null) {
                    thesisTitle = thesis.getDefendedExamTitle();
                }
                if (thesisTitle == null) {
                    thesisTitle = "Nemate odbranjen završni rad.";
                }
                thesisTitleTextView.setText(thesisTitle);
            }
        });

    }

    /**
     * Creates the map on first use. On a miss it calls findViewById and stores the result under
     * the boxed id. A stored null reads back as a miss, so that id is searched again on the next
     * call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}

/*
 * Hosts the passed exams screen: a TabLayout over a ViewPager whose pages come from
 * ExamsPagerAdapter, plus a progress bar. onViewCreated builds the adapter and the tabs.
 * onActivityCreated runs afterwards and starts loader 0, whose callbacks show the progress bar and
 * run PassedExamsLoader. On completion they hand a non-null result to the adapter and refresh it,
 * so the placeholder pages are rebuilt with data. The views and the adapter must exist before the
 * loader starts, since both callbacks touch them.
 */
package app.exam;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import app.api.ApiEnvelope;
import app.api.BaseFragment;
import app.api.ResponseCallback;
import app.exam.model.response.ExamsWithRecognized;

import com.selmetec.itacademy.R;
import com.google.android.material.tabs.TabLayout;

import retrofit2.Response;

public class PassedExamsPagerFragment extends BaseFragment {
    public static final String TAG = PassedExamsPagerFragment.class.getSimpleName();

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ProgressBar progressBar;

    public String[] tabTitles;

    public ExamsPagerAdapter pagerAdapter;

    public PassedExamsPagerFragment() {}

    @Override
    public int getLayoutId() {
        return R.layout.fragment_passed_exams_pager;
    }

    @Override
    public void onViewCreated(View rootView, final Bundle savedInstanceState) {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

        Resources res = getResources();
        tabTitles = res.getStringArray(R.array.passed_exams_tabs);
        pagerAdapter = new ExamsPagerAdapter(getChildFragmentManager(), tabTitles);
        viewPager.setAdapter(pagerAdapter);

        // The cast assumes TabLayout's first child is the LinearLayout holding the tabs. Dividers
        // are drawn only between tabs, as a gray 1 by 1 px drawable inset by 10 px.
        LinearLayout root = (LinearLayout) tabLayout.getChildAt(0);
        root.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(Color.GRAY);
        divider.setSize(1, 1);
        root.setDividerPadding(10);
        root.setDividerDrawable(divider);

        // Runs after setAdapter, so the tabs are created from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // stands in for the super call
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses an existing loader with this id and redelivers its last result, so a
        // recreated view is refilled without a new request.
        androidx.loader.app.LoaderManager.getInstance(this).initLoader(0, null, new PassedExamsLoaderCallbacks());
    }

    public class PassedExamsLoaderCallbacks extends ResponseCallback<ExamsWithRecognized> {
        @Override
        public androidx.loader.content.Loader<Response<ApiEnvelope<ExamsWithRecognized>>> onCreateLoader(int id, Bundle args) {
            progressBar.setVisibility(View.VISIBLE);
            return new PassedExamsLoader(requireContext());
        }

        @Override
        public void onLoadFinished(androidx.loader.content.Loader<Response<ApiEnvelope<ExamsWithRecognized>>> loader,
                      Response<ApiEnvelope<ExamsWithRecognized>> data) {

            super.handleResponse(loader, data);

            // Read after handleResponse has processed data. A null result leaves the pages
            // unchanged.
            ExamsWithRecognized result = this.result;
            if (result != null) {
                pagerAdapter.response = result;
                pagerAdapter.notifyDataSetChanged();
            }

            progressBar.setVisibility(View.GONE);
        }
    }
}

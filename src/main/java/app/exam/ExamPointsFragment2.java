/*
 * Shows exam points in a tabbed pager. The view builds tabs from a string array and a pager
 * adapter. A loader then fetches an ExamsAndPoints response and hands it to that adapter, which
 * redraws its pages. The adapter is created in onViewCreated, before onActivityCreated starts
 * loader 0, so it is already set when the callback uses it. The progress bar is shown when the
 * loader is created and hidden when the load ends, whatever the result.
 */
package app.exam;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import com.selmetec.itacademy.R;
import com.google.android.material.tabs.TabLayout;

import retrofit2.Response;

import app.api.ApiEnvelope;
import app.api.BaseFragment;
import app.api.ResponseCallback;
import app.exam.model.response.ExamsAndPoints;

public class ExamPointsFragment2 extends BaseFragment {
    public static final String TAG = ExamPointsFragment2.class.getSimpleName();

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ProgressBar progressBar;

    public String[] tabTitles;
    public ExamPointsPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exam_points_pager;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        progressBar = view.findViewById(R.id.progress_bar);

        tabTitles = getResources().getStringArray(R.array.exam_points_tabs);
        pagerAdapter = new ExamPointsPagerAdapter(getChildFragmentManager(),
                tabTitles);
        viewPager.setAdapter(pagerAdapter);

        // The first child of the TabLayout is taken as the strip that holds the tab views. A 1x1
        // gray drawable with 10px padding is set on it as the divider drawn between tabs.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable verticalDrawable = new GradientDrawable();
        verticalDrawable.setColor(Color.GRAY);
        verticalDrawable.setSize(1, 1);
        tabStrip.setDividerPadding(10);
        tabStrip.setDividerDrawable(verticalDrawable);

        // Linking the pager after its adapter is set lets the tabs be created from the adapter's
        // pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LoaderManager.getInstance(this).initLoader(
                0,
                null,
                new ExamPointsFragment2.PointsLoaderCallbacks());
    }

    public class PointsLoaderCallbacks extends ResponseCallback {
        @Override
        public Loader<retrofit2.Response<ApiEnvelope<ExamsAndPoints>>> onCreateLoader(int id, Bundle args) {
            progressBar.setVisibility(View.VISIBLE);
            return new ExamPointsLoader(requireContext());
        }

        @Override
        public void onLoadFinished(Loader loader, Object data) {
            super.handleResponse(loader, (Response) data);
            // result is filled by handleResponse in the inherited callback; when it stays null the
            // pager keeps its current data.
            if (result != null) {
                ExamsAndPoints response = (ExamsAndPoints) result;
                pagerAdapter.response = response;
                pagerAdapter.notifyDataSetChanged();
            }
            progressBar.setVisibility(View.GONE);
        }
    }
}

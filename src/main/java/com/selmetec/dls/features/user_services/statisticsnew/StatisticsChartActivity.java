/*
 * Builds the statistics chart screen. It binds four category text views, an info icon and a
 * progress bar, and sets a two-page pager. It then shows the progress bar and observes
 * StatisticsViewModel.loadStatistics() through a ChartStatsObserver. Both that observer and the
 * info icon's StatisticsInfoClickListener are constructed with this activity.
 */
package com.selmetec.dls.features.user_services.statisticsnew;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.listeners.DlsBaseActivity;
import app.statistics3.ChartStatsObserver;
import app.statistics3.RequiredCourseChartFragment;
import app.statistics3.StatisticsInfoClickListener;
import app.statistics3.StatisticsViewModel;
import app.statistics3.TotalStatsFragment;

import com.selmetec.itacademy.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;

public class StatisticsChartActivity extends DlsBaseActivity {

    public static final int INITIAL_PAGE = 0;

    public StatisticsViewModel viewModel;
    public StatisticsChartPagerAdapter pagerAdapter;

    public ProgressBar progressBar;

    public TextView mandatoryText;
    public TextView electiveText;
    public TextView englishText;
    public TextView bonusText;

    public ViewPager viewPager;
    public ImageView infoImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_chart);

        mandatoryText = findViewById(R.id.obavezni);
        electiveText = findViewById(R.id.izborni);
        englishText = findViewById(R.id.engleski);
        bonusText = findViewById(R.id.bonus);
        infoImage = findViewById(R.id.infoImageView);

        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new StatisticsChartPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        progressBar = findViewById(R.id.progressBar);

        // The activity is the ViewModelProvider owner, so the same view model survives a
        // configuration change. However, loadStatistics is still called on every onCreate.
        viewModel = new ViewModelProvider(this).get(StatisticsViewModel.class);

        // The progress bar is made visible before the observer is attached, so it is already
        // showing when loaded data is first delivered.
        progressBar.setVisibility(View.VISIBLE);
        viewModel.loadStatistics().observe(this, new ChartStatsObserver(this));

        infoImage.setOnClickListener(new StatisticsInfoClickListener(this));
    }

    /**
     * Position 0 is the required-course chart and position 1 the total statistics. getCount
     * returns 2 to match these cases, and any other position yields null.
     */
    public static class StatisticsChartPagerAdapter extends FragmentPagerAdapter {
        public StatisticsChartPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch(position) {
                case 0: return new RequiredCourseChartFragment();
                case 1: return new TotalStatsFragment();
                default: return null;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

    }
}

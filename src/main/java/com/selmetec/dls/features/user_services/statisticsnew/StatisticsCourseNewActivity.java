package com.selmetec.dls.features.user_services.statisticsnew;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.listeners.DlsBaseActivity;
import app.statistics3.CourseStatisticsFragment;

import com.selmetec.itacademy.R;

import g.l.b.b0;
import g.l.b.r;

public class StatisticsCourseNewActivity extends DlsBaseActivity {

    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // The fragment is built only when H returns null for fragment_container.
        if (G().H(R.id.fragment_container) == null) {
            r fragmentManager = G();
            b0 transaction = new g.l.b.a(fragmentManager);
            // A missing extra gives null, which is stored under the same key.
            String index = getIntent().getStringExtra("istorijaKursID");
            int defaultId = CourseStatisticsFragment.DEFAULT_ID;

            Bundle arguments = new Bundle();
            arguments.putString("istorijaKursID", index);
            Fragment fragment = new CourseStatisticsFragment();
            fragment.A0(arguments);
            transaction.b(R.id.fragment_container, fragment);
            transaction.e();
        }
    }

}

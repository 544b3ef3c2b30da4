/*
 * Pages through a submitted test's otherQuestions in a ViewPager, using Prev and Next buttons that
 * wrap around at both ends. When it is opened with the timer flag, it adds the time between each
 * resume and pause to the application's running count of seconds spent.
 */
package com.selmetec.dls.features.test;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.listeners.DlsBaseActivity;
import app.core.common.base.adapters.TestPagerAdapter;
import app.model.Test;

import com.selmetec.dls.DlsApp;
import com.selmetec.itacademy.R;

public class TestResultsActivity extends DlsBaseActivity implements View.OnClickListener {
    public ViewPager pager;
    public TestPagerAdapter pagerAdapter;
    public Test test;
    public boolean timed;
    public long startTime, pauseTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_results);

        TextView timerTxt = (TextView) findViewById(R.id.txtTestResultsTimer);
        timerTxt.setTypeface(DlsApp.typefaces.getDefaultTypeface());

        Bundle extras = getIntent().getExtras();
        test = (Test) extras.getSerializable("test");
        if (test != null)
            setTitle(test.title);
        // A missing timer extra means false, so time is then not counted.
        timed = extras.getBoolean("timer");

        pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new TestPagerAdapter(getSupportFragmentManager(), test.otherQuestions);
        pager.setAdapter(pagerAdapter);

        View prevBtn = findViewById(R.id.layoutTestResultsGoPrevBtn);
        prevBtn.setOnClickListener(this);

        View nextBtn = findViewById(R.id.layoutTestResultsGoNextBtn);
        nextBtn.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timed) {
            DlsApp app = (DlsApp)getApplicationContext();
            pauseTime = System.currentTimeMillis();
            // Truncated to whole seconds: a visit of 2.9 s adds 2.
            app.secondsSpent += (int) ((pauseTime - startTime) / 1000); // Accumulate the time spent on this screen
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (timed) {
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up simply closes the screen; no confirmation is needed after a test is
                // submitted.
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int cur = pager.getCurrentItem();

        switch (v.getId()) {
            case R.id.layoutTestResultsGoPrevBtn:
                // With four questions, Prev at page 0 wraps to 3, and Next at page 3 wraps to 0.
                --cur;
                if(cur < 0) cur = test.otherQuestions.size()-1;
                pager.setCurrentItem(cur);
                return;
            case R.id.layoutTestResultsGoNextBtn:
                ++cur;
                if(cur >= test.otherQuestions.size()) cur = 0;
                pager.setCurrentItem(cur);
                return;
        }
    }
}

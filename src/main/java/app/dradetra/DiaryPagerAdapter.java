package app.dradetra;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.PercentValueFormatter;

/**
 * The learning diary's chart pages for one course. Page 0 plots the duties by date (seconds) as
 * the share of the course's credits due by then, for the recommended, planned and finish dates;
 * tapping a point shows its duty. Page 1 is the course's time line from start to end in five steps,
 * with the share of the course's credits earned so far at today's step.
 */
public final class DiaryPagerAdapter extends PagerAdapter {
    public static final int STEPS = 5;
    public final DradeTraCourse course;

    public DiaryPagerAdapter(DradeTraCourse course) {
        this.course = course;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LineChart chart = new LineChart(container.getContext());
        if (position == 0) {
            chart.setData(new LineData(
                    dutiesSet(0, "Recommended", Color.BLUE),
                    dutiesSet(1, "Planned", Color.rgb(245, 124, 0)),
                    dutiesSet(2, "Finished", Color.rgb(56, 142, 60))));
            chart.getXAxis().setValueFormatter(DayMonthLabelFormatter.INSTANCE);
            chart.setOnChartValueSelectedListener(new ChartPopupListener(chart));
        } else {
            float timeScale = (course.getEndTime() - course.getStartTime()) / (float) STEPS;
            List<Entry> pace = new ArrayList<>();
            pace.add(new Entry(0f, 0f));
            pace.add(new Entry(STEPS, 100f));
            List<Entry> earned = new ArrayList<>();
            float now = System.currentTimeMillis() / 1000f;
            earned.add(new Entry(timeScale > 0 ? Math.max(0f, Math.min(STEPS, (now - course.getStartTime()) / timeScale)) : 0f, (float) course.getTempo()));
            chart.setData(new LineData(new LineDataSet(pace, "Pace"), new LineDataSet(earned, "Earned")));
            chart.getXAxis().setAxisMinimum(0f);
            chart.getXAxis().setAxisMaximum(STEPS);
            chart.getXAxis().setLabelCount(STEPS + 1, true);
            chart.getXAxis().setValueFormatter(new DateLabelFormatter(this, timeScale));
        }
        container.addView(chart);
        return chart;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** One line of page 0: kind 0 the recommended dates, 1 the planned ones, 2 the finish dates. */
    private LineDataSet dutiesSet(int kind, String label, int color) {
        List<Entry> dated = new ArrayList<>();
        double totalCredits = 0;
        for (DradeTraDuty duty : course.getDuties()) {
            totalCredits += duty.maxCredits;
            long date = kind == 0 ? duty.recommendedDate : kind == 1 ? duty.plannedDate : duty.finishDate;
            if (date > 0) {
                dated.add(new Entry(date, (float) duty.maxCredits, duty));
            }
        }
        Collections.sort(dated, new ChartEntryComparator<Entry>());
        List<Entry> entries = new ArrayList<>();
        double credits = 0;
        for (Entry entry : dated) {
            credits += entry.getY();
            entries.add(new Entry(entry.getX(), totalCredits > 0 ? (float) (credits * 100 / totalCredits) : 0f, entry.getData()));
        }
        LineDataSet set = new LineDataSet(entries, label);
        set.setColor(color);
        set.setCircleColor(color);
        set.setValueFormatter(PercentValueFormatter.ROUNDED);
        return set;
    }
}

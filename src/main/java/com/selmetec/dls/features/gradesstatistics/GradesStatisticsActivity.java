/*
 * Plots monthly grade averages as a line chart. onCreate observes the view model's statistics
 * LiveData and shows the progress bar. It enqueues a web request only when the view model holds no
 * statistics yet. Each delivery hides the bar and shows an error toast on a null wrapper.
 * Otherwise it keeps the entries whose course id is 0 and, if any remain, styles the chart and
 * draws two series per month: the student's average and the class average. Views come from an
 * id-keyed cache filled on first lookup.
 */
package com.selmetec.dls.features.gradesstatistics;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.api.ApiManager;
import selnovex.GradeStatistic;
import selnovex.ToastSelectionListener;
import selnovex.MonthAxisFormatter;
import selnovex.StatisticsObserver;
import selnovex.GradesStatisticsViewModel;
import selnovex.GradesStatisticsWrapper;
import app.listeners.DlsBaseActivity;

import com.selmetec.itacademy.R;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grades statistics activity. Used for showing data related to grades and grades statistics.
 */
public final class GradesStatisticsActivity extends DlsBaseActivity {

    public static final int DEFAULT_POSITION = 0;

    /**
     * Created on the first getValue and scoped to this activity, so after recreation the same view
     * model and any loaded statistics are reused.
     */
    public final Lazy viewModel = kotlin.LazyKt.lazy(new Function0<GradesStatisticsViewModel>() {
        @Override
        public GradesStatisticsViewModel invoke() {
            return new ViewModelProvider(GradesStatisticsActivity.this).get(GradesStatisticsViewModel.class);
        }
    });

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        /*
         * Super (setup generic operations)
         */
        super.onCreate(savedInstanceState);

        /*
         * Set layout
         */
        setContentView(R.layout.activity_grades_statistics);

        ((GradesStatisticsViewModel) viewModel.getValue()).statistics.observe(this, new Observer<GradesStatisticsWrapper>() {
            @Override
            public void onChanged(GradesStatisticsWrapper statisticsWrapper) {

                // The bar is hidden before the null check, so it disappears on error as well as on
                // success.
                ProgressBar progressBar = (ProgressBar) getCachedView(R.id.progressBar);
                progressBar.setVisibility(View.GONE);

                if(statisticsWrapper == null) {

                    Toast.makeText(GradesStatisticsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();

                    return;
                }

                /*
                 * Keep only the entries with course id 0
                 */
                ArrayList<GradeStatistic> gradesList = new ArrayList<>();

                // Walks the received list in order with size read once, so the kept entries stay
                // in the order they arrived.
                int size = statisticsWrapper.getSelnoVex().size();
                for(int i = 0; i < size; i++) {

                    if(((GradeStatistic) statisticsWrapper.getSelnoVex().get(i)).getCourseId() == 0) {

                        gradesList.add((GradeStatistic) statisticsWrapper.getSelnoVex().get(i));
                    }

                }

                // An empty filtered list leaves the chart untouched, since the axis bounds below
                // read the first and last kept entries.
                if(!gradesList.isEmpty()) {

                    ((LineChart) GradesStatisticsActivity.this.getCachedView(R.id.lineChart)).setExtraLeftOffset(16f);
                    ((LineChart) GradesStatisticsActivity.this.getCachedView(R.id.lineChart)).setExtraTopOffset(0f);
                    ((LineChart) GradesStatisticsActivity.this.getCachedView(R.id.lineChart)).setExtraRightOffset(24f);
                    ((LineChart) GradesStatisticsActivity.this.getCachedView(R.id.lineChart)).setExtraBottomOffset(0f);

                    ((LineChart)GradesStatisticsActivity.this.getCachedView(R.id.lineChart)).setDescription(null);
                    // The legend and the axis labels use the same color resource.
                    ComponentBase legend = ((LineChart)GradesStatisticsActivity.this.getCachedView(R.id.lineChart)).getLegend();

                    legend.setTextColor(ContextCompat.getColor(GradesStatisticsActivity.this, R.color.total_black));

                    ((LineChart)GradesStatisticsActivity.this.getCachedView(R.id.lineChart)).setPinchZoom(true);
                    ((LineChart)GradesStatisticsActivity.this.getCachedView(R.id.lineChart)).setOnChartValueSelectedListener(new ToastSelectionListener(GradesStatisticsActivity.this));

                    LineChart lineChart = (LineChart) GradesStatisticsActivity.this.getCachedView(R.id.lineChart);

                    XAxis xAxis = lineChart.getXAxis();

                    xAxis.setDrawGridLines(true);

                    // The x range runs from the first kept entry's month to the last one's, taken
                    // in received order; for example, kept months 1 through 6 give a range of 1 to
                    // 6.
                    xAxis.setAxisMinimum(gradesList.get(0).getMonth());
                    xAxis.setAxisMaximum(gradesList.get(gradesList.size()-1).getMonth());

                    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                    /*
                     * Label count is kept between 2 and 25
                     */
                    int labelCount = gradesList.size() - 1;

                    // Clamped to the range 2 to 25: 5 entries give 4 labels, 30 entries give 29
                    // and then 25, and a single entry gives 0 and then 2.
                    if(labelCount > 25) {

                        labelCount = 25;
                    }

                    if(labelCount < 2) {

                        labelCount = 2;
                    }

                    // With force set to true, the chart places exactly labelCount labels evenly
                    // across the range instead of choosing its own step.
                    xAxis.setLabelCount(labelCount, true);

                    // The formatter receives the context and the kept entries for rendering the x
                    // labels.
                    xAxis.setValueFormatter(new MonthAxisFormatter(GradesStatisticsActivity.this, gradesList));
                    xAxis.setTextColor(ContextCompat.getColor(GradesStatisticsActivity.this, R.color.total_black));

                    BarLineChartBase axisLeft = (LineChart) GradesStatisticsActivity.this.getCachedView(R.id.lineChart);

                    YAxis leftAxis = axisLeft.getAxisLeft();
                    leftAxis.setDrawGridLines(true);
                    // A fixed y range of 0 to 6 with 5 forced labels puts ticks at 0, 1.5, 3, 4.5
                    // and 6.
                    leftAxis.setAxisMinimum(0f);
                    leftAxis.setAxisMaximum(6f);
                    leftAxis.setLabelCount(5, true);
                    leftAxis.setTextColor(ContextCompat.getColor(GradesStatisticsActivity.this, R.color.total_black));

                    BarLineChartBase rightAxisView = (LineChart) GradesStatisticsActivity.this.getCachedView(R.id.lineChart);

                    ComponentBase rightAxis = rightAxisView.getAxisRight();

                    // Only the left axis shows values, because the right one is disabled.
                    rightAxis.setEnabled(false);

                    ArrayList<Entry> yStudentAvg = new ArrayList<>();
                    ArrayList<Entry> yClassAvg = new ArrayList<>();

                    // Both series use each entry's month as x, so their points line up vertically.
                    for(GradeStatistic grade : gradesList) {

                        yStudentAvg.add(new Entry(grade.getMonth(), grade.getStudentAvg()));
                        yClassAvg.add(new Entry(grade.getMonth(), grade.getClassAvg()));
                    }

                    // Values are not drawn on the points, so the value text size only matters if
                    // value drawing is turned back on.
                    LineDataSet set1 = new LineDataSet(yStudentAvg, "Student's average");
                    set1.setColor(0xff00ff00);
                    set1.setCircleColor(0xff00ff00);
                    set1.setDrawCircleHole(false);
                    set1.setLineWidth(4f);
                    set1.setCircleRadius(4f);
                    set1.setDrawValues(false);
                    set1.setValueTextSize(10f);

                    LineDataSet set2 = new LineDataSet(yClassAvg, "Class average");
                    set2.setColor(0xff0000ff);
                    set2.setCircleColor(0xff0000ff);
                    set2.setDrawCircleHole(false);
                    set2.setLineWidth(4f);
                    set2.setCircleRadius(4f);
                    set2.setDrawValues(false);
                    set2.setValueTextSize(10f);

                    // Dataset order sets legend order: the student's series comes first and the
                    // class series second.
                    LineData cd = new LineData(set1, set2);

                    LineChart lineChartView = (LineChart) GradesStatisticsActivity.this.getCachedView(R.id.lineChart);

                    lineChartView.setData(cd);

                    ((LineChart)GradesStatisticsActivity.this.getCachedView(R.id.lineChart)).invalidate();
                }
            }
        });

        // The bar is shown after the observer is registered. LiveData delivers nothing before the
        // activity starts, so a result already held hides the bar again once started.
        ProgressBar progressBar = (ProgressBar) getCachedView(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        GradesStatisticsViewModel viewModelValue = (GradesStatisticsViewModel) viewModel.getValue();

        /*
         * Request statistics only if they aren't loaded yet
         */
        if(viewModelValue.mutableStatistics.getValue() == null) {

            // The request is sent asynchronously, and its callback receives the view model rather
            // than the activity.
            ApiManager webApiManager = (ApiManager) viewModelValue.repository$delegate.getValue();
            webApiManager.getWebApi()
                    .getGradesStatistics("SkolskeOcene.getSkolskeOceneStatistika", "", ((ApiManager) viewModelValue.repository$delegate.getValue()).getWebPreferencesKey(), 1)
                    .enqueue(new StatisticsObserver(viewModelValue));
        }
    }

    public HashMap viewCache;

    /**
     * Finds each view by id once and returns the stored view on later calls. The map is created on
     * the first call.
     */
    public View getCachedView(int viewId) {
        if(viewCache == null)
            viewCache = new HashMap<>();

        View view = (View)viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);

            viewCache.put(viewId, view);

        }

        return view;
    }
}

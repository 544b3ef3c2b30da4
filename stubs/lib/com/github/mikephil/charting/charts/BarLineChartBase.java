/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry serves:
 * only the members the app calls; it keeps the chart data and settings and draws nothing of its own. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A chart with x and y axes. It holds its data, axes and settings; a tap selects the point whose
 * x lies nearest to the tapped place on the x axis and tells the listener.
 */
public abstract class BarLineChartBase extends View {
    protected LineData mData;
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected final Legend mLegend = new Legend();
    protected Description mDescription = new Description();
    protected OnChartValueSelectedListener mSelectionListener;
    protected boolean mPinchZoomEnabled = false;
    protected float mExtraLeftOffset, mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        mData = data;
    }

    public LineData getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = offset;
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = offset;
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    /**
     * Unlike the library, which passes touches to its touch listener and picks a point by its
     * place on screen, this stub acts only on ACTION_UP. It maps the tap's x across the x axis
     * range and picks the entry with the nearest x in any data set.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || mSelectionListener == null) {
            return true;
        }
        float width = getWidth() - mExtraLeftOffset - mExtraRightOffset;
        float fraction = width > 0 ? (event.getX() - mExtraLeftOffset) / width : 0f;
        // Unlike the library, which derives the axis bounds from the data when none are set, this
        // stub reads the stored bounds as they are.
        float x = mXAxis.mAxisMinimum + fraction * (mXAxis.mAxisMaximum - mXAxis.mAxisMinimum);
        Entry nearest = null;
        int nearestSet = -1;
        if (mData != null) {
            for (int i = 0; i < mData.getDataSets().size(); i++) {
                LineDataSet set = mData.getDataSets().get(i);
                for (Entry entry : set.getEntries()) {
                    if (nearest == null || Math.abs(entry.getX() - x) < Math.abs(nearest.getX() - x)) {
                        nearest = entry;
                        nearestSet = i;
                    }
                }
            }
        }
        if (nearest == null) {
            mSelectionListener.onNothingSelected();
        } else {
            mSelectionListener.onValueSelected(nearest, new Highlight(nearest.getX(), nearest.getY(), nearestSet));
        }
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

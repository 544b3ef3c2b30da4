/*
 * Forwards every touch on a view to the activity's tapListener and returns its result, so the
 * event counts as consumed only when tapListener reports that it handled it.
 */
package app.unitview.listener;

import android.view.MotionEvent;
import android.view.View;

import com.selmetec.dls.features.unitview.UnitViewActivity;

public final class GestureTouchListener implements View.OnTouchListener {
    public final UnitViewActivity activity;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return activity.tapListener.onTouchEvent(event);
    }

    public GestureTouchListener(UnitViewActivity activity) {
        this.activity = activity;
    }
}

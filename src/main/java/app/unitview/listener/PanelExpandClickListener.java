/*
 * Handles a click by setting the activity's bottom sheet to state 4, while
 * SheetCollapseClickListener sets state 3.
 */
package app.unitview.listener;

import android.view.View;

import com.selmetec.dls.features.unitview.UnitViewActivity;

public final class PanelExpandClickListener implements View.OnClickListener {
    public final UnitViewActivity activity;

    @Override
    public final void onClick(View view) {
        activity.bottomSheet.setState(4);
    }

    public PanelExpandClickListener(UnitViewActivity activity) {
        this.activity = activity;
    }
}

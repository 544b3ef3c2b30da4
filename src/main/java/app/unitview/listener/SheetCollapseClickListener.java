/*
 * Handles a click by setting the activity's bottom sheet to state 3, while
 * PanelExpandClickListener sets state 4.
 */
package app.unitview.listener;

import android.view.View;

import com.selmetec.dls.features.unitview.UnitViewActivity;

public final class SheetCollapseClickListener implements View.OnClickListener {
    public final UnitViewActivity activity;

    @Override
    public final void onClick(View view) {
        activity.bottomSheet.setState(3);
    }

    public SheetCollapseClickListener(UnitViewActivity activity) {
        this.activity = activity;
    }
}

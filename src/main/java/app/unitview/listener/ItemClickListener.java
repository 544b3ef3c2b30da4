/*
 * Handles a click on a list item by opening the video for the ProgressRecord at the clicked
 * position.
 */
package app.unitview.listener;

import android.view.View;
import android.widget.AdapterView;

import app.model.ProgressRecord;

import com.selmetec.dls.features.unitview.UnitViewActivity;

import java.util.List;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final UnitViewActivity activity;
    public final List items;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes items directly, so items must be the same list the adapter shows, in
        // the same order.
        activity.openVideo((ProgressRecord) items.get(position));
    }

    public ItemClickListener(UnitViewActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }
}

package app.dravinex.threads;

import android.view.View;

import app.model.Score;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexListActivity;

import java.util.List;

// Fills the wall list once the walls have been loaded
public final class DraviNexListObserver implements androidx.lifecycle.Observer {

    public final DraviNexListActivity activity;

    public DraviNexListObserver(DraviNexListActivity activity) {
        this.activity = activity;
    }

    /**
     * A null result only hides the progress bar and keeps the current list. Otherwise the list is
     * replaced, not appended to.
     */
    @Override
    public final void onChanged(Object o) {
        this.activity.progressBar.setVisibility(View.GONE);
        final List<Score> newData = (List<Score>) o;
        if (newData != null) {
            this.activity.walls.clear();
            this.activity.walls.addAll(newData);
            this.activity.adapter.notifyDataSetChanged();
            // Checked after the refill, so an empty result shows the notice instead of an empty
            // list.
            if (this.activity.walls.isEmpty()) {
                this.activity.emptyNotice.setVisibility(View.VISIBLE);
                this.activity.listView.setVisibility(View.GONE);
            } else {
                this.activity.emptyNotice.setVisibility(View.GONE);
                this.activity.listView.setVisibility(View.VISIBLE);
            }
        }
    }
}

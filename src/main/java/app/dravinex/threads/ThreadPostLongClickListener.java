/*
 * Handles long presses in the thread list. When the pressed row holds a Group2 and no answer load
 * is running, it marks answerLoadState as running. It then starts ThreadReloadRunnable for that
 * post on a new background thread.
 */
package app.dravinex.threads;

import android.view.View;
import android.widget.AdapterView;

import app.model.Group2;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexThreadListActivity;

public final class ThreadPostLongClickListener implements AdapterView.OnItemLongClickListener {

    public final DraviNexThreadListActivity activity;

    public ThreadPostLongClickListener(DraviNexThreadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final DraviNexThreadListActivity activity = this.activity;
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Group2) {
            Group2 selectedPost = (Group2) item;
            // running is checked and set on the UI thread before the thread starts, so another
            // long press while the work runs is ignored.
            if (!activity.answerLoadState.running) {
                activity.answerLoadState.running = true;
                ThreadReloadRunnable reloadLoop = new ThreadReloadRunnable(activity.answerLoadState, selectedPost);
                new Thread(reloadLoop).start();
            }
        }
        // Returning false leaves the long click unconsumed, so the list's own long-click handling
        // still runs.
        return false;
    }
}

/*
 * Runs on the UI thread, posted from the finally block of ThreadLoadRunnable after each thread
 * load. It removes the action view from the thread refresh menu item. It then shows the empty
 * notice and hides headerView when answers is empty, or does the reverse otherwise, and finally
 * clears the running flag of the shared ThreadLoadState.
 */
package app.dravinex.threads;

import android.view.MenuItem;
import android.view.View;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexThreadListActivity;
import com.selmetec.itacademy.R;

// Stops the refresh animation and shows either the answers or the empty notice
public final class ThreadLoadFinishedRunnable implements Runnable {

    public final DraviNexThreadListActivity.ThreadLoadState holder;

    public ThreadLoadFinishedRunnable(DraviNexThreadListActivity.ThreadLoadState holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // menu, the refresh item and its action view are each checked for null, so a screen
        // without an options menu still gets its visibility and flag updates.
        if (this.holder.activity.menu != null) {
            MenuItem refreshItem = this.holder.activity.menu.findItem(R.id.menu_dravinex_thread_post_refresh);
            if (refreshItem != null) {
                View actionView = refreshItem.getActionView();
                if (actionView != null) {
                    actionView.clearAnimation();
                    refreshItem.setActionView(null);
                }
            }
        }

        if (this.holder.activity.answers.isEmpty()) {
            this.holder.activity.findViewById(R.id.txtDraviNexThreadEmptyNotice).setVisibility(View.VISIBLE);
            this.holder.activity.headerView.setVisibility(View.GONE);
        } else {
            this.holder.activity.findViewById(R.id.txtDraviNexThreadEmptyNotice).setVisibility(View.GONE);
            this.holder.activity.headerView.setVisibility(View.VISIBLE);
        }
        // running is cleared only after the views reflect the current answers.
        this.holder.running = false;
    }
}

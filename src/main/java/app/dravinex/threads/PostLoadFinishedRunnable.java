/*
 * Runs on the UI thread, posted from the finally block of PostLoadRunnable, so it follows every
 * load attempt, including interrupted ones. It removes the action view from the refresh menu item.
 * It then shows either the empty notice or the header depending on whether posts is empty, and
 * updates the shared LoadState flags.
 */
package app.dravinex.threads;

import android.view.MenuItem;
import android.view.View;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexPostListActivity;
import com.selmetec.itacademy.R;

// Stops the refresh animation and shows either the posts or the empty notice
public final class PostLoadFinishedRunnable implements Runnable {

    public final DraviNexPostListActivity.LoadState holder;

    public PostLoadFinishedRunnable(DraviNexPostListActivity.LoadState holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // menu, the refresh item and its action view are each checked for null. A missing menu
        // therefore only skips the animation step, and the visibility and flag updates still run.
        if (this.holder.activity.menu != null) {
            MenuItem refreshItem = this.holder.activity.menu.findItem(R.id.menu_dravinex_post_refresh);
            if (refreshItem != null) {
                View actionView = refreshItem.getActionView();
                if (actionView != null) {
                    actionView.clearAnimation();
                    refreshItem.setActionView(null);
                }
            }
        }

        if (this.holder.activity.posts.isEmpty()) {
            this.holder.activity.findViewById(R.id.txtDraviNexPostEmptyNotice).setVisibility(View.VISIBLE);
            this.holder.activity.header.setVisibility(View.GONE);
        } else {
            this.holder.activity.findViewById(R.id.txtDraviNexPostEmptyNotice).setVisibility(View.GONE);
            this.holder.activity.header.setVisibility(View.VISIBLE);
        }
        // loaded records that at least one load has finished. running is cleared last, so the
        // holder reads as busy until the views have been updated.
        this.holder.loaded = true;
        this.holder.running = false;
    }
}

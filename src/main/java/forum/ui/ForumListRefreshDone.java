/*
 * Runs on the UI thread from ForumListLoader's finally block, so it runs even when the wait is
 * interrupted. It stops the refresh item's animated action view, shows either the empty notice or
 * the list view depending on whether activity.forums is empty, and then marks the load state as
 * loaded and not running.
 */
package forum.ui;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.selmetec.dls.features.learning_support.forum.ForumListActivity;
import com.selmetec.itacademy.R;

public final class ForumListRefreshDone implements Runnable {
    public final ForumListActivity.ForumLoadState owner;

    @Override
    public final void run() {
        ForumListActivity activity = owner.activity;
        Menu menu = activity.menu;
        // The menu, the item and its action view may each be absent, so each is null-checked; the
        // animation is cleared before the action view is removed.
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.menu_forum_refresh);
            if (item != null) {
                View actionView = item.getActionView();
                if (actionView != null) {
                    actionView.clearAnimation();
                    item.setActionView(null);
                }
            }
        }
        // For example, zero forums shows the notice and hides the list, and three forums do the
        // reverse.
        if (activity.forums.isEmpty()) {
            activity.findViewById(R.id.txtForumEmptyNotice).setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        } else {
            activity.findViewById(R.id.txtForumEmptyNotice).setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
        }
        // Both flags are set only after the views show the result.
        owner.loaded = true;
        owner.running = false;
    }

    public ForumListRefreshDone(ForumListActivity.ForumLoadState owner) {
        this.owner = owner;
    }
}

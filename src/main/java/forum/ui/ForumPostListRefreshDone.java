/*
 * Runs on the UI thread from ForumPostListLoader's finally block, including after an interrupted
 * wait. It stops the refresh item's animated action view, shows the empty notice only when
 * activity.posts is empty, and marks the load state as loaded and not running.
 */
package forum.ui;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.selmetec.dls.features.learning_support.forum.ForumPostListActivity;
import com.selmetec.itacademy.R;

public final class ForumPostListRefreshDone implements Runnable {
    public final ForumPostListActivity.ForumPostLoadState owner;

    @Override
    public final void run() {
        ForumPostListActivity activity = owner.activity;
        Menu menu = activity.menu;
        // Each link from menu to action view may be null, so each is checked before the animation
        // is cleared.
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.menu_forum_post_refresh);
            if (item != null) {
                View actionView = item.getActionView();
                if (actionView != null) {
                    actionView.clearAnimation();
                    item.setActionView(null);
                }
            }
        }
        // For example, zero posts gives VISIBLE and any post gives GONE; the list view's
        // visibility is left as it is.
        activity.findViewById(R.id.txtForumPostEmptyNotice).setVisibility(activity.posts.isEmpty() ? View.VISIBLE : View.GONE);
        owner.loaded = true;
        owner.running = false;
    }

    public ForumPostListRefreshDone(ForumPostListActivity.ForumPostLoadState owner) {
        this.owner = owner;
    }
}

/*
 * Runs on the UI thread from ForumThemeListLoader's finally block, even after an interrupted wait.
 * It stops the refresh item's animated action view, shows the empty notice only when
 * activity.themes is empty, and then sets loaded and clears loading.
 */
package forum.ui;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.selmetec.dls.features.learning_support.forum.ForumThemeListActivity;
import com.selmetec.itacademy.R;

public final class ForumThemeListRefreshDone implements Runnable {
    public final ForumThemeListActivity.LoadState owner;

    @Override
    public final void run() {
        ForumThemeListActivity activity = owner.activity;
        Menu menu = activity.menu;
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.menu_forum_theme_refresh);
            if (item != null) {
                View actionView = item.getActionView();
                if (actionView != null) {
                    actionView.clearAnimation();
                    item.setActionView(null);
                }
            }
        }
        // For example, an empty theme list gives VISIBLE and any theme gives GONE; no list view is
        // changed here.
        activity.findViewById(R.id.txtForumThemeEmptyNotice).setVisibility(activity.themes.isEmpty() ? View.VISIBLE : View.GONE);
        // The flags change only after the notice shows the result.
        owner.loaded = true;
        owner.loading = false;
    }

    public ForumThemeListRefreshDone(ForumThemeListActivity.LoadState owner) {
        this.owner = owner;
    }
}

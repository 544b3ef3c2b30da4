/*
 * Runnable that ForumThemeListLoader posts to the UI thread before loading themes; it hides the
 * theme list's empty notice while the refresh runs.
 */
package forum.ui;

import android.view.View;

import com.selmetec.dls.features.learning_support.forum.ForumThemeListActivity;
import com.selmetec.itacademy.R;

public final class ForumThemeListHideEmptyNotice implements Runnable {
    public final ForumThemeListActivity.LoadState owner;

    @Override
    public final void run() {
        owner.activity.findViewById(R.id.txtForumThemeEmptyNotice).setVisibility(View.GONE);
    }

    public ForumThemeListHideEmptyNotice(ForumThemeListActivity.LoadState owner) {
        this.owner = owner;
    }
}

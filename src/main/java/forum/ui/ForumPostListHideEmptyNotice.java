/*
 * Runnable that ForumPostListLoader posts to the UI thread before loading posts; it hides the post
 * list's empty notice for the duration of the refresh.
 */
package forum.ui;

import android.view.View;

import com.selmetec.dls.features.learning_support.forum.ForumPostListActivity;
import com.selmetec.itacademy.R;

public final class ForumPostListHideEmptyNotice implements Runnable {
    public final ForumPostListActivity.ForumPostLoadState owner;

    @Override
    public final void run() {
        owner.activity.findViewById(R.id.txtForumPostEmptyNotice).setVisibility(View.GONE);
    }

    public ForumPostListHideEmptyNotice(ForumPostListActivity.ForumPostLoadState owner) {
        this.owner = owner;
    }
}

/*
 * Runnable that ForumListLoader posts to the UI thread before a load starts; it hides the forum
 * list's empty notice so the notice is not shown while the refresh runs.
 */
package forum.ui;

import android.view.View;

import com.selmetec.dls.features.learning_support.forum.ForumListActivity;
import com.selmetec.itacademy.R;

public final class ForumListHideEmptyNotice implements Runnable {
    public final ForumListActivity.ForumLoadState owner;

    @Override
    public final void run() {
        owner.activity.findViewById(R.id.txtForumEmptyNotice).setVisibility(View.GONE);
    }

    public ForumListHideEmptyNotice(ForumListActivity.ForumLoadState owner) {
        this.owner = owner;
    }
}

/*
 * Runnable that makes the progress bar held by a ForumPostLoadTask visible; as a view change it
 * has to run on the UI thread.
 */
package forum.ui;

import android.view.View;

import com.selmetec.dls.features.learning_support.forum.ForumPostListActivity;

public final class ForumPostListShowProgress implements Runnable {
    public final ForumPostListActivity.ForumPostLoadTask owner;

    @Override
    public final void run() {
        owner.progressBar.setVisibility(View.VISIBLE);
    }

    public ForumPostListShowProgress(ForumPostListActivity.ForumPostLoadTask owner) {
        this.owner = owner;
    }
}

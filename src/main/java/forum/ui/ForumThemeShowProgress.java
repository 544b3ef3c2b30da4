/*
 * Runnable that makes the progress bar held by a ForumListActivity.ForumLoadTask visible; it must
 * run on the UI thread.
 */
package forum.ui;

import android.view.View;

import com.selmetec.dls.features.learning_support.forum.ForumListActivity;

public final class ForumThemeShowProgress implements Runnable {
    public final ForumListActivity.ForumLoadTask owner;

    @Override
    public final void run() {
        owner.progressBar.setVisibility(View.VISIBLE);
    }

    public ForumThemeShowProgress(ForumListActivity.ForumLoadTask owner) {
        this.owner = owner;
    }
}

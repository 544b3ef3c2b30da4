/*
 * Runnable that makes the progress bar held by a ThemeListTask visible; as a view change it has to
 * run on the UI thread.
 */
package forum.ui;

import android.view.View;

import com.selmetec.dls.features.learning_support.forum.ForumThemeListActivity;

public final class ForumThemeListShowProgress implements Runnable {
    public final ForumThemeListActivity.ThemeListTask owner;

    @Override
    public final void run() {
        owner.progressBar.setVisibility(View.VISIBLE);
    }

    public ForumThemeListShowProgress(ForumThemeListActivity.ThemeListTask owner) {
        this.owner = owner;
    }
}

package forum.ui;

import com.selmetec.dls.features.learning_support.forum.ForumThemeListActivity;

/**
 * Loads the themes of the activity's forum. run() blocks on lock, so keep it off the UI
 * thread.
 */
public final class ForumThemeListLoader implements Runnable {
    public final ForumThemeListActivity.LoadState owner;

    @Override
    public final void run() {
        owner.loading = true;
        owner.activity.runOnUiThread(new ForumThemeListHideEmptyNotice(owner));
        try {
            // Starts the load task and blocks until it signals completion on the lock.
            synchronized (owner.activity.lock) {
                try {
                    // The task starts while lock is held, so its notifier cannot signal before
                    // wait() releases the monitor.
                    owner.activity.new ThemeListTask().execute(new Integer[]{Integer.valueOf(owner.activity.forum.id)});
                    owner.activity.lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            // This is always posted, even after an interrupt, so loading is reset.
            owner.activity.runOnUiThread(new ForumThemeListRefreshDone(owner));
        }
    }

    public ForumThemeListLoader(ForumThemeListActivity.LoadState owner) {
        this.owner = owner;
    }
}

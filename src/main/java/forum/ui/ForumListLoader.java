package forum.ui;

import com.selmetec.dls.features.learning_support.forum.ForumListActivity;

/**
 * Loads the forum list. run() blocks the calling thread on dataLock, so it must not run on the UI
 * thread.
 */
public final class ForumListLoader implements Runnable {
    public final ForumListActivity.ForumLoadState owner;

    @Override
    public final void run() {
        owner.running = true;
        owner.activity.runOnUiThread(new ForumListHideEmptyNotice(owner));
        try {
            // Starts the load task and blocks until it signals completion on the lock.
            synchronized (owner.activity.dataLock) {
                try {
                    // The task starts while dataLock is held. Any notifier must own that monitor,
                    // so it cannot signal before wait() releases it.
                    owner.activity.new ForumLoadTask().execute(new Void[0]);
                    owner.activity.dataLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            // This is posted even after an interrupt, so loading is always reset.
            owner.activity.runOnUiThread(new ForumListRefreshDone(owner));
        }
    }

    public ForumListLoader(ForumListActivity.ForumLoadState owner) {
        this.owner = owner;
    }
}

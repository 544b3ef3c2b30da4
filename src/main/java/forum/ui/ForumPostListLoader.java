package forum.ui;

import app.elearning.task.ApiTask;
import app.elearning.task.TaskModels;

import com.selmetec.dls.features.learning_support.forum.ForumPostListActivity;

/**
 * Loads the posts of the current theme. run() blocks the calling thread on dataLock, so it must
 * not run on the UI thread.
 */
public final class ForumPostListLoader implements Runnable {
    public final ForumPostListActivity.ForumPostLoadState owner;

    @Override
    public final void run() {
        owner.running = true;
        owner.activity.runOnUiThread(new ForumPostListHideEmptyNotice(owner));
        try {
            // Starts the load task and blocks until it signals completion on the lock.
            synchronized (owner.activity.dataLock) {
                try {
                    // Queries the activity's forumTheme and asks for at most 100 posts.
                    TaskModels.IdPairSimple query = ApiTask.getSession().new IdPairSimple();
                    query.id = owner.activity.forumTheme.id;
                    query.count = 100;
                    // The task starts while dataLock is held, so a notifier, which must own that
                    // monitor, cannot signal before wait() releases it.
                    owner.activity.new ForumPostLoadTask().execute(new TaskModels.IdPairSimple[]{query});
                    owner.activity.dataLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            // This is posted even after an interrupt, which resets loading.
            owner.activity.runOnUiThread(new ForumPostListRefreshDone(owner));
        }
    }

    public ForumPostListLoader(ForumPostListActivity.ForumPostLoadState owner) {
        this.owner = owner;
    }
}

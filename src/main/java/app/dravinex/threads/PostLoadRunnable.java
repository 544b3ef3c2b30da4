/*
 * Runs on a worker thread to reload the posts of the activity's wall. It marks the shared
 * LoadState as running and hides the empty notice on the UI thread. While holding the activity's
 * lock it starts PostLoadTask, then waits on that lock; only a notify on the same lock or an
 * interrupt lets it continue. The finally block posts PostLoadFinishedRunnable whatever the
 * outcome.
 */
package app.dravinex.threads;

import app.elearning.task.ApiTask;
import app.elearning.task.TaskModels;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexPostListActivity;

// Starts the post load task and blocks until it notifies the lock
public final class PostLoadRunnable implements Runnable {

    public final DraviNexPostListActivity.LoadState holder;

    public PostLoadRunnable(DraviNexPostListActivity.LoadState holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        final DraviNexPostListActivity.LoadState holder = this.holder;
        holder.running = true;
        holder.activity.runOnUiThread(new HidePostEmptyNoticeRunnable(holder));
        try {
            final Object lock = holder.activity.lock;
            synchronized (lock) {
                try {
                    TaskModels.PostsParams params = ApiTask.getSession().new PostsParams();
                    params.courseId = holder.activity.wall.id;
                    // Every load uses the fixed limit of 80, and subgroupWall is copied from the
                    // wall's passed field.
                    params.limit = 80;
                    params.subgroupWall = holder.activity.wall.passed;
                    DraviNexPostListActivity.PostLoadTask task = holder.activity.new PostLoadTask();
                    task.execute(params);
                    // wait releases the monitor while blocked, which lets the task enter a block
                    // synchronized on lock and call notify. Because this thread holds the lock
                    // from before execute until wait, no notify can arrive before it is waiting.
                    lock.wait();
                } catch (InterruptedException ie) {
                    // An interrupt ends the wait early. The stack trace is printed, and the
                    // finally block still posts the finish runnable.
                    ie.printStackTrace();
                }
            }
        } finally {
            holder.activity.runOnUiThread(new PostLoadFinishedRunnable(holder));
        }
    }
}

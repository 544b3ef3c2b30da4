/*
 * Loads the thread list on a worker thread. It flags ThreadLoadState as running and hides the
 * empty notice through the UI thread. While holding the activity's dataLock it starts
 * ThreadLoadTask, then waits on that lock until the task notifies it. The finally block posts
 * ThreadLoadFinishedRunnable whether the wait ends by notify, by interrupt, or by an exception.
 */
package app.dravinex.threads;

import app.elearning.task.ApiTask;
import app.elearning.task.TaskModels;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexThreadListActivity;

// Starts the thread load task and blocks until it notifies the lock
public final class ThreadLoadRunnable implements Runnable {

    public final DraviNexThreadListActivity.ThreadLoadState holder;

    public ThreadLoadRunnable(DraviNexThreadListActivity.ThreadLoadState holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        final DraviNexThreadListActivity.ThreadLoadState holder = this.holder;
        holder.running = true;
        holder.activity.runOnUiThread(new HideThreadEmptyNoticeRunnable(holder));
        try {
            final Object lock = holder.activity.dataLock;
            synchronized (lock) {
                try {
                    TaskModels.PostsParams params = ApiTask.getSession().new PostsParams();
                    // The request is built from the activity's wall, using its id and passed
                    // fields, with the same fixed limit of 80.
                    params.courseId = holder.activity.wall.id;
                    params.limit = 80;
                    params.subgroupWall = holder.activity.wall.passed;
                    DraviNexThreadListActivity.ThreadLoadTask task = holder.activity.new ThreadLoadTask();
                    task.execute(params);
                    // dataLock is held from before execute until wait, so any notify, which needs
                    // the same monitor, can only arrive after this thread is waiting; wait
                    // releases the monitor in the meantime.
                    lock.wait();
                } catch (InterruptedException ie) {
                    // On an interrupt the stack trace is printed, and the finally block ends
                    // loading as it would after a normal finish.
                    ie.printStackTrace();
                }
            }
        } finally {
            holder.activity.runOnUiThread(new ThreadLoadFinishedRunnable(holder));
        }
    }
}

/*
 * Runs on the background thread started by ThreadPostLongClickListener. It sets the shared
 * AnswerLoadState to running. While holding the activity's editLock it starts PostModifyTask for
 * the given post, then waits on that lock until notified. The finally block posts
 * ResetFlagRunnable to the UI thread on every exit from the wait.
 */
package app.dravinex.threads;

import app.model.Group2;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexThreadListActivity;

// Starts the post modify task and blocks until it notifies the lock
public final class ThreadReloadRunnable implements Runnable {

    public final DraviNexThreadListActivity.AnswerLoadState holder;
    public final Group2 post;

    public ThreadReloadRunnable(DraviNexThreadListActivity.AnswerLoadState holder, Group2 post) {
        this.holder = holder;
        this.post = post;
    }

    @Override
    public final void run() {
        final DraviNexThreadListActivity.AnswerLoadState holder = this.holder;
        Group2 postIntent = this.post;
        holder.running = true;
        try {
            final Object lock = holder.activity.editLock;
            synchronized (lock) {
                try {
                    DraviNexThreadListActivity.PostModifyTask task = holder.activity.new PostModifyTask();
                    task.execute(new Group2[]{postIntent});
                    // editLock is taken before execute, so a notify from the task, which must hold
                    // the same monitor, cannot come before the wait; wait releases the monitor
                    // while blocked.
                    lock.wait();
                } catch (InterruptedException ie) {
                    // An interrupt only prints the trace, and the finally block still runs.
                    ie.printStackTrace();
                }
            }
        } finally {
            holder.activity.runOnUiThread(new ResetFlagRunnable(holder));
        }
    }
}

/*
 * Runs one sessions reload off the UI thread. It flags RefreshState as refreshing, hides the empty
 * notice, starts the activity's load task and blocks on the activity lock until woken. The finally
 * block then always posts RefreshSessionsRunnable to update the UI.
 */
package app.chat.ui;

import com.selmetec.dls.features.chat.ChatSessionsActivity;

import app.model.Course;

public final class SessionsLoadTask implements Runnable {

    public final ChatSessionsActivity.RefreshState clientRunnable;

    public SessionsLoadTask(ChatSessionsActivity.RefreshState clientRunnable) {
        this.clientRunnable = clientRunnable;
    }

    @Override
    public final void run() {
        clientRunnable.refreshing = true;
        clientRunnable.activity.runOnUiThread(new HideProgressRunnable(clientRunnable));
        try {
            synchronized (clientRunnable.activity.lock) {
                try {
                    clientRunnable.activity.new SessionsLoadTask().execute(new Course[0]);
                    // Object.wait requires holding the lock, hence the synchronized block. If the
                    // wait is interrupted, the finally below still posts the UI update.
                    clientRunnable.activity.lock.wait();
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        finally {
            clientRunnable.activity.runOnUiThread(new RefreshSessionsRunnable(clientRunnable));
        }
    }
}

/*
 * Runs one sessions load. It marks loading, hides the empty notice, starts SessionsLoadTask, then
 * blocks on the activity's lock until it is notified.
 */
package app.listeners;

import com.selmetec.dls.ui.LiveClassSessionsActivity;

public final class LoadSessionsRunnable implements Runnable {
	public final LiveClassSessionsActivity.LoadingState listener;

	public LoadSessionsRunnable(final LiveClassSessionsActivity.LoadingState loadingListener) {
		this.listener = loadingListener;
	}

	@Override
	public final void run() {
		this.listener.loading = true;
		this.listener.activity.runOnUiThread(new HideNoticeRunnable(
				this.listener));
		try {
			synchronized (this.listener.activity.lock) {
				try {
					this.listener.activity.new SessionsLoadTask().execute(new Void[0]);
					// wait releases the lock while blocked, and this thread resumes only once
					// something notifies that same lock.
					this.listener.activity.lock.wait();
				} catch (final InterruptedException e) {
					e.printStackTrace();
				}
			}
		} finally {
			// Being in finally, the update is posted even after an interrupt, so loading is still
			// reset on the UI thread.
			this.listener.activity
					.runOnUiThread(new UpdateEmptyNoticeRunnable(this.listener));
		}
	}
}

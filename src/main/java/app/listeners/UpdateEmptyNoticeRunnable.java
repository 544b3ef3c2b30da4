/*
 * Ends a sessions load on the UI thread. It stops the refresh item's action view, hides progress,
 * copies the loaded sessions into the app session's liveSessions, refreshes the adapter and sets
 * the empty notice. It clears loading last.
 */
package app.listeners;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.selmetec.dls.ui.LiveClassSessionsActivity;
import com.selmetec.itacademy.R;

public final class UpdateEmptyNoticeRunnable implements Runnable {
	public final LiveClassSessionsActivity.LoadingState listener;

	public UpdateEmptyNoticeRunnable(final LiveClassSessionsActivity.LoadingState loadingListener) {
		this.listener = loadingListener;
	}

	@Override
	public final void run() {
		// menu can be null before the options menu exists, so each step of the lookup is
		// null-checked.
		if (this.listener.activity.menu != null) {
			final MenuItem item = this.listener.activity.menu
					.findItem(R.id.menu_live_class_sessions_refresh);
			if (item != null) {
				final View actionView = item.getActionView();
				if (actionView != null) {
					actionView.clearAnimation();
					item.setActionView(null);
				}
			}
		}
		this.listener.activity.progressLayout.setVisibility(View.GONE);
		// The list is cleared first, so a null sessions result leaves it empty and the empty
		// notice shows.
		this.listener.activity.app.getSession().liveSessions.clear();
		if (this.listener.activity.sessions != null)
			this.listener.activity.app.getSession().liveSessions
					.addAll(this.listener.activity.sessions);
		this.listener.activity.adapter.notifyDataSetChanged();
		final TextView emptyNotice = ((TextView) this.listener.activity
				.findViewById(R.id.txtLiveClassSessionsEmptyNotice));
		if (this.listener.activity.app.getSession().liveSessions.isEmpty())
			emptyNotice.setVisibility(View.VISIBLE);
		else
			emptyNotice.setVisibility(View.GONE);
		this.listener.loading = false;
	}
}

/*
 * Hides the live class sessions empty notice. LoadSessionsRunnable posts it to the UI thread
 * before a load starts. The view found under that id must be a TextView.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.selmetec.dls.ui.LiveClassSessionsActivity;
import com.selmetec.itacademy.R;

public final class HideNoticeRunnable implements Runnable {
	public final LiveClassSessionsActivity.LoadingState listener;

	public HideNoticeRunnable(final LiveClassSessionsActivity.LoadingState loadingListener) {
		this.listener = loadingListener;
	}

	@Override
	public final void run() {
		((TextView) this.listener.activity
				.findViewById(R.id.txtLiveClassSessionsEmptyNotice))
				.setVisibility(View.GONE);
	}
}

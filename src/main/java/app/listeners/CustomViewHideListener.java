/*
 * Forwards a click on its view to the given FullscreenChromeClient's onHideCustomView, so a tap
 * closes the custom view.
 */
package app.listeners;

import android.view.View;

public final class CustomViewHideListener implements View.OnClickListener {
	public final TestExecutionFragment.FullscreenChromeClient listener;

	public CustomViewHideListener(TestExecutionFragment.FullscreenChromeClient l) {
		this.listener = l;
	}

	@Override
	public final void onClick(View v) {
		listener.onHideCustomView();
	}
}

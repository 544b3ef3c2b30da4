package app.listeners;

import android.view.View;

import com.selmetec.dls.ui.FullscreenImageActivity;

public final class VisibilityToggleListener implements View.OnClickListener {
	public final FullscreenImageActivity activity;

	public VisibilityToggleListener(FullscreenImageActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View view) {
		// A tap on the image hides the description when it shows, and shows it again when it is
		// hidden: VISIBLE becomes INVISIBLE, and anything else becomes VISIBLE.
		this.activity.descriptionView
				.setVisibility(this.activity.descriptionView.getVisibility() == View.VISIBLE ? View.INVISIBLE
						: View.VISIBLE);
	}
}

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
		// The image takes the opposite of the description view's current visibility: VISIBLE
		// becomes INVISIBLE, and anything else becomes VISIBLE.
		this.activity.imageView
				.setVisibility(this.activity.descriptionView.getVisibility() == View.VISIBLE ? View.INVISIBLE
						: View.VISIBLE);
	}
}

/*
 * Confirms the file browser's current selection. It returns RESULT_OK with selectedPath as the
 * result intent's action, then closes the browser. selectedPath must hold a String, or the cast
 * throws.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selmetec.dls.ui.FileBrowserActivity;

public final class FileBrowserConfirmListener implements View.OnClickListener {
	public final FileBrowserActivity activity;

	public FileBrowserConfirmListener(FileBrowserActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		this.activity.setResult(Activity.RESULT_OK, new Intent()
				.setAction((String) this.activity.selectedPath));
		this.activity.finish();
	}
}

/*
 * Moves the file browser up one level from selectedPath. Nothing happens at the root "/" or when
 * no path is set yet.
 */
package app.listeners;

import android.view.View;

import com.selmetec.dls.ui.FileBrowserActivity;

import java.io.File;

public final class ParentDirectoryListener implements View.OnClickListener {
	public final FileBrowserActivity activity;

	public ParentDirectoryListener(FileBrowserActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		if (this.activity.selectedPath == null
				|| this.activity.selectedPath.equals("/"))
			return;
		File newFile = new File((String) this.activity.selectedPath);
		this.activity.browseTo(newFile.getParent(), true);
	}
}

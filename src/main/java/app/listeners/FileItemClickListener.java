/*
 * Handles taps in the file browser list, taking each item's string form as a path. A directory is
 * browsed into. Any other path becomes the selection and is returned as RESULT_OK, with the path
 * as the action and a file URI as the data.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.selmetec.dls.ui.FileBrowserActivity;

import java.io.File;

public final class FileItemClickListener implements
		AdapterView.OnItemClickListener {
	public final FileBrowserActivity activity;

	public FileItemClickListener(FileBrowserActivity act) {
		this.activity = act;
	}

	@Override
	public final void onItemClick(final AdapterView<?> adapterView,
			View view, final int position, long id) {
		final Object item = adapterView.getItemAtPosition(position);
		File newFile = new File(item.toString());
		// isDirectory is false for a path that does not exist, so such an entry is returned as a
		// selection as well.
		if (newFile.isDirectory())
			this.activity.browseTo(newFile.toString(), true);
		else {
			this.activity.selectedPath = adapterView.getItemAtPosition(position)
					.toString();
			this.activity.setResult(Activity.RESULT_OK,
					new Intent().setAction((String) this.activity.selectedPath).setData(Uri.fromFile(newFile)));
			this.activity.finish();
		}
	}
}

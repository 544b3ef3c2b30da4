/*
 * A long press on a file browser entry stores that file as pendingFile and opens dialog id 1,
 * which can then act on it. Returning true consumes the press, so no ordinary click follows.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.selmetec.dls.ui.FileBrowserActivity;

import java.io.File;

public final class FileLongClickListener implements
		AdapterView.OnItemLongClickListener {
	public final FileBrowserActivity activity;

	public FileLongClickListener(FileBrowserActivity act) {
		this.activity = act;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> adapterView,
			View view, int position, long id) {
		Object item = adapterView.getItemAtPosition(position);
		this.activity.pendingFile = new File(item.toString());
		this.activity.showDialog(1);
		return true;
	}
}

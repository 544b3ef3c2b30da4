/*
 * Maps the two entries of a file browser dialog to further dialogs. Position 0 opens dialog id 4
 * and position 1 opens id 2; any other position does nothing.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selmetec.dls.ui.FileBrowserActivity;

public final class FileBrowserDialogListener implements DialogInterface.OnClickListener {
	public final FileBrowserActivity activity;

	public FileBrowserDialogListener(FileBrowserActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			this.activity.showDialog(4);
			break;
		case 1:
			this.activity.showDialog(2);
			break;
		}
	}
}

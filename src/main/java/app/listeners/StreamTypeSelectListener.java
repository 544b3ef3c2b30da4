/*
 * Handles the stream-type chooser. The dialog position indexes the same list that filled the
 * dialog, so position 1 of [HTTP, RTSP] launches RTSP for the stored session.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selmetec.dls.ui.LiveClassSessionsActivity;

import java.util.List;

import app.model.Maintenance;

public final class StreamTypeSelectListener implements DialogInterface.OnClickListener {
	public final LiveClassSessionsActivity activity;
	public final List<String> streams;
	public final Maintenance session;

	public StreamTypeSelectListener(final LiveClassSessionsActivity act,
									final List<String> availableStreams, final Maintenance ses) {
		this.activity = act;
		this.streams = availableStreams;
		this.session = ses;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The chooser is dismissed before the video launches.
		dialog.dismiss();
		this.activity.launchVideo(this.streams.get(which), this.session);
	}
}

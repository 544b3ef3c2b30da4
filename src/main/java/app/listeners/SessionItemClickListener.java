/*
 * Reacts to a tap on a live class session row, with durationMinutes used as a state code. A value
 * of 0, 2, or 3 and above shows a toast. Any other value looks for the stream types the session
 * offers. No stream gives an alert, one stream launches at once, and two or more open a chooser
 * handled by StreamTypeSelectListener.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.selmetec.dls.ui.LiveClassSessionsActivity;
import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.List;

import app.api.DateFormatter;
import app.model.Maintenance;

public final class SessionItemClickListener implements
		AdapterView.OnItemClickListener {
	public final LiveClassSessionsActivity activity;

	public SessionItemClickListener(final LiveClassSessionsActivity act) {
		this.activity = act;
	}

	@Override
	public final void onItemClick(final AdapterView<?> adapterView,
                                  final View view, final int itemPosition, final long id) {
		final Object item = adapterView.getItemAtPosition(itemPosition);
		// Items that are not Maintenance are ignored.
		if (!(item instanceof Maintenance))
			return;
		Maintenance session = (Maintenance) item;
		switch (session.durationMinutes) {
			case 0:
				Toast.makeText(adapterView.getContext(),
						R.string.live_class_video_not_started,
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(adapterView.getContext(),
						R.string.live_class_video_paused, Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				// Default is reached only for values other than 0 and 2. Values of 3 and up stop
				// here, so only 1 or a negative value goes on to the stream check.
				if (session.durationMinutes >= 3) {
					Toast.makeText(adapterView.getContext(),
							R.string.live_class_video_ended,
							Toast.LENGTH_SHORT).show();
					break;
				}
				final List<String> availableStreams = new ArrayList<String>();
				// A lecturer gives HTTP; a status gives RTSP only when there is no lecturer.
				if (session.lecturer != null) {
					availableStreams.add("HTTP");
				} else if (session.status != null) {
					availableStreams.add("RTSP");
				}
				if (availableStreams.size() == 0) {
					DateFormatter.showAlert(this.activity.getBaseContext(),
							this.activity.getString(R.string.app_name),
							R.mipmap.ic_launcher,
							null,
							this.activity
									.getString(R.string.live_class_video_not_available),
							this.activity.getString(R.string.ok));

				} else if (availableStreams.size() == 1) {
					// With one stream, such as HTTP, playback starts with no dialog.
					this.activity.launchVideo(availableStreams.get(0), session);
				} else {
					final AlertDialog.Builder builder = new AlertDialog.Builder(
							this.activity);
					builder.setTitle(this.activity
							.getString(R.string.live_class_select_stream_type));
					builder.setItems(
							availableStreams.toArray(new String[availableStreams
									.size()]), new StreamTypeSelectListener(
									this.activity, availableStreams, session));
					builder.show();
				}
		}
	}
}

/*
 * Supplies a list view with playback speed choices, one row per speed labelled with its
 * multiplier; getItem returns the PlaybackParameters object of the row.
 */
package app.video.playback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.exoplayer2.PlaybackParameters;

import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class PlaybackSpeedAdapter extends BaseAdapter {
    public final ArrayList<PlaybackParameters> playbackSpeeds;

    public PlaybackSpeedAdapter(ArrayList<PlaybackParameters> playbackSpeeds) {
        this.playbackSpeeds = playbackSpeeds;
    }

    public PlaybackSpeedAdapter() {
        // Without a list, six speeds from 0.25x to 2x are offered, copied into an ArrayList since
        // the list from Arrays.asList is fixed in size.
        this(new ArrayList<>(Arrays.asList(
                new PlaybackParameters(0.25f),
                new PlaybackParameters(0.5f),
                new PlaybackParameters(1f),
                new PlaybackParameters(1.25f),
                new PlaybackParameters(1.5f),
                new PlaybackParameters(2f)
        )));
    }

    @Override
    public int getCount() {
        return playbackSpeeds.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return playbackSpeeds.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Only a row that is not recycled is inflated, without attaching it to the parent.
        if (view == null) {
            Context context = null;
            if (parent != null) {
                context = parent.getContext();
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_playback_speed, parent, false);
        }

        TextView speedTextView = (TextView) view.findViewById(R.id.playbackSpeedItemTextView);
        // Locale.US keeps a dot as the decimal separator on every device; two decimals make 0.5f
        // read 0.50x and 1f read 1.00x.
        String speedLabel = String.format(Locale.US, "%.2fx", playbackSpeeds.get(position).speed);
        speedTextView.setText(speedLabel);

        return view;
    }
}

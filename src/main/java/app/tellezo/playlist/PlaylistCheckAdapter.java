/*
 * Shows one checkbox per playlist and keeps the ticks in a boolean array owned by the caller.
 * Binding copies checked[position] into the box. Each holder's listener writes the user's changes
 * back to the slot at its current adapter position. The array and playlists must therefore match
 * in length and order.
 */
package app.tellezo.playlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.exam.model.Course;
import app.util.LayoutUtils;

import com.selmetec.itacademy.R;

import java.util.List;

public class PlaylistCheckAdapter extends RecyclerView.Adapter {

    public List<Course> playlists;

    public boolean[] checked;

    public PlaylistCheckAdapter(List<Course> playlists, boolean[] checked) {
        this.playlists = playlists;
        this.checked = checked;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets the shared array rather than a copy, so its listener updates the
        // caller's state directly.
        return new PlaylistViewHolder(LayoutUtils.inflateView(parent, R.layout.item_add_to_paylist, parent, false), checked);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlaylistViewHolder viewHolder = (PlaylistViewHolder) holder;
        Course playlist = playlists.get(position);
        viewHolder.checkBox.setText(playlist.name);
        viewHolder.checkBox.setChecked(checked[position]);
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    public static class PlaylistViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;

        public PlaylistViewHolder(View itemView, final boolean[] checked) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.item_add_to_playlist_check_box);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The position is read when the box is toggled, not when the holder was
                    // created, so a recycled holder writes to the row it now shows.
                    checked[PlaylistViewHolder.this.getAdapterPosition()] = isChecked;
                }
            });
        }
    }
}

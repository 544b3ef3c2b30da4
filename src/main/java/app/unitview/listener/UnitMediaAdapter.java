/*
 * ListView adapter for ProgressRecord media items, each shown with a thumbnail loaded by Picasso
 * and a title. It inflates item_multimedia only when no recycled view is offered. The activity
 * passed to the constructor is not stored; only the item list is kept, by reference.
 */
package app.unitview.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.ProgressRecord;

import com.squareup.picasso.Picasso;

import com.selmetec.dls.features.unitview.UnitViewActivity;
import com.selmetec.itacademy.R;

import java.util.List;

public class UnitMediaAdapter extends BaseAdapter {
    public final List items;

    @Override
    public Object getItem(int position) {
        // Items are cast to ProgressRecord, so the list must hold only that type.
        return (ProgressRecord) items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused, and its thumbnail and title are overwritten below for
        // the new position.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multimedia, parent, false);
        }
        ImageView thumbnailImageView = (ImageView) view.findViewById(R.id.multimediaThumbnailImageView);
        TextView nameTextView = (TextView) view.findViewById(R.id.multimediaNameTextView);
        ProgressRecord record = (ProgressRecord) items.get(position);

        Picasso picasso = Picasso.get();
        String note;
        String thumbnailUrl;
        // Only records with position 1 and a non-empty note get a derived thumbnail URL. Every
        // ".mp4" in the note becomes ".thb", e.g. "lesson.mp4" becomes "lesson.thb". All other
        // records pass null, which loads no image.
        if (record.position == 1 && (note = record.note) != null && !note.isEmpty()) {
            thumbnailUrl = record.note.replace(".mp4", ".thb");
        } else {
            thumbnailUrl = null;
        }
        // Passing null as the callback means there is no notice of success or failure. A new
        // request is made on every getView call, including for recycled views.
        picasso.load(thumbnailUrl).into(thumbnailImageView, null);
        nameTextView.setText(record.title);

        return view;
    }

    public UnitMediaAdapter(UnitViewActivity activity, List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Reads the list's current size, so changes to the shared list show up after the ListView
        // refreshes.
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart and callers use position instead.
        return 0L;
    }
}

/*
 * Fills one row per Maintenance item with its title, formatted date, an optional room line and a
 * status icon. Recycled rows return their holder from the view tag. The room line and the icon
 * have their visibility set on every call, so a reused row never keeps what the item it showed
 * before had shown or hidden.
 */
package app.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Maintenance;

import com.selmetec.itacademy.R;

import java.util.List;

public class LiveClassListAdapter extends BaseListAdapter<Maintenance> {

    public LiveClassListAdapter(Context context, int resourceId, List<Maintenance> items) {
        super(context, resourceId, items);
    }

    /**
     * Holds a row's three text views and its icon, looked up once when the row is inflated.
     */
    public static class LiveClassHolder {
        public TextView nameView;
        public TextView descView;
        public TextView timeView;
        public ImageView iconView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveClassHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_live_class_list, parent, false);

            holder = new LiveClassHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.txtLiveClassListitemName);
            holder.descView = (TextView) convertView.findViewById(R.id.txtLiveClassListitemDesc);
            holder.timeView = (TextView) convertView.findViewById(R.id.txtLiveClassListitemTime);
            holder.iconView = (ImageView) convertView.findViewById(R.id.live_class_list_item_icon);

            convertView.setTag(holder);
        } else {
            holder = (LiveClassHolder) convertView.getTag();
        }

        Maintenance wc = getItem(position);

        holder.nameView.setText(wc.title);
        holder.timeView.setText(wc.formattedDate);
        // Only null hides the room line; an empty string still shows it, but blank.
        if (wc.room != null) {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(wc.room);
        } else {
            holder.descView.setVisibility(View.GONE);
        }

        // Here durationMinutes acts as a status code: 1, 2 and 3 pick the play, pause and stop
        // icons, and any other value, e.g. 0 or 45, hides the icon.
        if (wc.durationMinutes == 1) {
            //Active
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        } else if (wc.durationMinutes == 2) {
            //Pause
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.drawable.ic_pause_black_24dp);
        } else if (wc.durationMinutes == 3) {
            //Stop
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.drawable.ic_stop_black_24dp);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        return convertView;
    }
}

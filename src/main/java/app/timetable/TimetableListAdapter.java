/*
 * Adapter that shows a list of lessons, one row per Lesson with its subject, lecturer and start
 * time. getView reuses a recycled row when the list supplies one and inflates the item layout only
 * otherwise. Each item's id is its position.
 */
package app.timetable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmetec.itacademy.R;

import java.util.List;

public class TimetableListAdapter extends BaseAdapter {

    public Context context;
    /**
     * Held by reference, so changes to this list show once notifyDataSetChanged is called.
     */
    public List<Lesson> items;

    public TimetableListAdapter(Context context, List<Lesson> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // Because the id is the position, ids change when items move.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // check if view needs initialization
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // attachToRoot is false because the list view adds the row itself.
            convertView = inflater.inflate(R.layout.item_popup_timetable, parent, false);
        }

        // set data
        Lesson item = items.get(position);

        TextView classNameView = convertView.findViewById(R.id.item_popup_timetable_class_name);
        classNameView.setText(item.subject);

        TextView instructorView = convertView.findViewById(R.id.item_popup_timetable_instructor);
        instructorView.setText(item.lecturer);

        TextView startTimeView = convertView.findViewById(R.id.item_popup_timetable_start_time);
        startTimeView.setText(item.getStartTime());

        return convertView;
    }
}

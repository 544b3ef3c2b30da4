/*
 * Shows each UserProfile as a row of four text views in the light typeface. Name and token are
 * always shown, while uid and email appear only when they are non-empty. Recycled rows come back
 * with their holder from the view tag. Because both optional lines get their visibility set on
 * every call, a row reused for another item shows or hides them afresh.
 */
package app.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.UserProfile;

import com.selmetec.dls.DlsApp;
import com.selmetec.itacademy.R;

import java.util.List;

public class LiveSessionArchivedListAdapter  extends BaseListAdapter<UserProfile> {

    public LiveSessionArchivedListAdapter(Context context, int resourceId, List<UserProfile> items) {
        super(context, resourceId, items);
    }

    /**
     * Caches the four text views of a row; each gets the light typeface once, at inflation.
     */
    public static class LiveSessionArchivedHolder {
        public TextView nameView;
        public TextView timeView;
        public TextView courseView;
        public TextView descView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveSessionArchivedHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_live_session_archived_list, parent, false);

            holder = new LiveSessionArchivedHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.txtLiveSessionArchivedName);
            holder.nameView.setTypeface(DlsApp.typefaces.getLightTypeface());

            holder.timeView = (TextView) convertView.findViewById(R.id.txtLiveSessionArchivedTime);
            holder.timeView.setTypeface(DlsApp.typefaces.getLightTypeface());

            holder.courseView = (TextView) convertView.findViewById(R.id.txtLiveSessionArchivedCourse);
            holder.courseView.setTypeface(DlsApp.typefaces.getLightTypeface());

            holder.descView = (TextView) convertView.findViewById(R.id.txtLiveSessionArchivedDesc);
            holder.descView.setTypeface(DlsApp.typefaces.getLightTypeface());

            convertView.setTag(holder);
        } else {
            holder = (LiveSessionArchivedHolder) convertView.getTag();
        }

        UserProfile activity = getItem(position);

        holder.nameView.setText(activity.name);
        // The token string is what fills the time slot.
        holder.timeView.setText(activity.token);
        // Both null and an empty string hide the course line, e.g. uid "" gives GONE, so no blank
        // gap is left in the row.
        if (activity.uid != null && activity.uid.length() > 0) {
            holder.courseView.setVisibility(View.VISIBLE);
            holder.courseView.setText(activity.uid);
        } else {
            holder.courseView.setVisibility(View.GONE);
        }
        // The same rule applies to email, which fills the description line.
        if (activity.email != null && activity.email.length() > 0) {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(activity.email);
        } else {
            holder.descView.setVisibility(View.GONE);
        }
        return convertView;
    }
}

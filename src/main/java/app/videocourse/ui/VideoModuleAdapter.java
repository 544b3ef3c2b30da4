/*
 * Adapts a list of modules for an expandable list, with modules as groups and their lessons as
 * children. Each child row shows the lesson name and tints its watched icon when the lesson
 * reports itself watched or its id is in watchedUnits. It also highlights the row whose group and
 * child positions are stored in the "video_course_preference" shared preferences. Those
 * preferences are reread on every child bind, so a change shows once rows are rebound.
 */
package app.videocourse.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.model.Course2;
import app.model.Section;

import com.selmetec.itacademy.R;

import java.util.HashSet;
import java.util.List;

public class VideoModuleAdapter extends BaseExpandableListAdapter {
    /**
     * Held by reference, so counts and rows always reflect the current list; a change needs
     * notifyDataSetChanged to redraw.
     */
    public List<Course2> groups;
    /**
     * Extra lesson ids shown as watched alongside those whose isWatched is true; it starts empty.
     */
    public HashSet<Integer> watchedUnits = new HashSet<>();

    public VideoModuleAdapter(List<Course2> groups) {
        super();
        this.groups = groups;
    }

    @Override
    public Section getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).lessons.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every id is 0 and hasStableIds returns false, so the list cannot track rows by id.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final View view;
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_course_unit, parent, false);
        } else {
            view = convertView;
        }

        Section unit = getChild(groupPosition, childPosition);

        TextView elementName = view.findViewById(R.id.item_video_course_unit_name);
        elementName.setText(unit.name);

        ImageView watchedIcon = view.findViewById(R.id.item_video_course_unit_watched_icon);

        // Coloring watched unit icon
        int iconColor;
        // Either source marks a lesson watched; both branches set a color, so recycled rows never
        // keep a stale tint.
        if (unit.isWatched() || watchedUnits.contains(unit.id)) {
            iconColor = ContextCompat.getColor(view.getContext(), R.color.dls_primary);
        } else {
            iconColor = ContextCompat.getColor(view.getContext(), R.color.very_light_gray);
        }
        // mutate keeps the tint from spreading to other icons that share this drawable's state,
        // and wrap makes it tintable through DrawableCompat.
        Drawable wrappedWatchedIcon = androidx.core.graphics.drawable.DrawableCompat.wrap(watchedIcon.getDrawable().mutate());
        androidx.core.graphics.drawable.DrawableCompat.setTint(wrappedWatchedIcon, iconColor);
        watchedIcon.setImageDrawable(wrappedWatchedIcon);

        SharedPreferences dlsPreferences = view.getContext().getSharedPreferences("video_course_preference", Context.MODE_PRIVATE);
        // Both positions default to 0, so with nothing saved the first lesson of the first module
        // is highlighted.
        int lastOpenedGroupPosition = dlsPreferences.getInt("video_course_preference_group_pos", 0);
        int lastOpenedChildPosition = dlsPreferences.getInt("video_course_preference_child_pos", 0);

        // Background color on the last opened unit
        int unitBackground = lastOpenedGroupPosition == groupPosition && lastOpenedChildPosition == childPosition ?
                ContextCompat.getColor(view.getContext(), R.color.sky_blue) : ContextCompat.getColor(view.getContext(), R.color.total_white);
        // Both positions must match; every other row is set back to white so recycled views lose
        // an old highlight.
        view.setBackgroundColor(unitBackground);

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).lessons.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final View view;
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_course_module, parent, false);
        } else {
            view = convertView;
        }

        TextView textView = view.findViewById(R.id.item_video_course_module_name);
        textView.setText(groups.get(groupPosition).name);

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every lesson row is selectable, so child clicks reach the list's listener.
        return true;
    }
}

/*
 * Applies a new set of watched units to the list adapter, then restores the saved group and child
 * selection.
 */
package app.videocourse.ui;

import androidx.lifecycle.Observer;

import java.util.HashSet;

/**
 * Sets the watched units of the {@link VideoCourseListFragment} list and restores the last
 * selected group and child.
 */
public final class ExpandedStateObserver implements Observer {
	public final VideoCourseListFragment fragment;

	@Override
	public final void onChanged(Object input) {
		HashSet expandedSet = (HashSet) input;
		fragment.adapter.watchedUnits = expandedSet;
		fragment.adapter.notifyDataSetChanged();
		// Positions default to 0, so with nothing saved the first group is expanded and its first
		// child selected.
		int lastGroup = fragment.preferences.getInt("video_course_preference_group_pos", 0);
		int lastChild = fragment.preferences.getInt("video_course_preference_child_pos", 0);
		fragment.listView.setSelectedGroup(lastGroup);
		fragment.listView.expandGroup(lastGroup);
		fragment.listView.setSelectedChild(lastGroup, lastChild, false);
	}

	public ExpandedStateObserver(VideoCourseListFragment fragment) {
		this.fragment = fragment;
	}
}

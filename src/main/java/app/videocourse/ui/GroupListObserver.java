/*
 * Loads the chosen module's elements into the tab pager. The filtered element list is built once
 * and cached on the MainVideoElement, so later emissions of the same object reuse it.
 */
package app.videocourse.ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import app.model.ProgressRecord;

/**
 * Puts the elements of the selected module into the {@link CoursePagerAdapter} of
 * {@link VideoCourseTabsFragment}.
 */
public final class GroupListObserver implements Observer {
	public final VideoCourseTabsFragment fragment;

	@Override
	public final void onChanged(Object input) {
		VideoCourseViewModel.MainVideoElement mainElement = (VideoCourseViewModel.MainVideoElement) input;
		// A null value leaves the pager unchanged.
		if (mainElement != null) {
			if (mainElement.elements == null) {
				mainElement.elements = new ArrayList<>(
						mainElement.unit.items.size());
				for (ProgressRecord element : mainElement.unit.items) {
					// elements at positions 23 and 33 are skipped
					if (element.position != 23
							&& element.position != 33) {
						mainElement.elements.add(element);
					}
				}
			}
			ArrayList<ProgressRecord> items = mainElement.elements;
			// Tabs are refreshed first so the copy below takes the current fragment.tabs.
			fragment.updateTabs();
			SharedPreferences preferences = fragment.getActivity()
					.getSharedPreferences("video_course_preference",
							Context.MODE_PRIVATE);
			int groupId = preferences.getInt("video_course_preference_group_pos", 0);
			// The saved group position indexes course.modules, so it must lie within that list or
			// get throws; with nothing saved, the module at index 0 is used.
			int moduleId = fragment.course.modules.get(groupId).id;
			CoursePagerAdapter adapter = fragment.adapter;
			ArrayList<String> currentTabs = fragment.tabs;
			adapter.currentTabs.clear();
			adapter.currentTabs.addAll(currentTabs);
			adapter.elements.clear();
			adapter.elements.addAll(items);
			adapter.moduleId = moduleId;
			adapter.notifyDataSetChanged();
		}
	}

	public GroupListObserver(VideoCourseTabsFragment fragment) {
		this.fragment = fragment;
	}
}

/*
 * Writes a check-box change into the shared course list, storing at the holder's current adapter
 * position a copy of the bound course with assigned set to the new check state.
 */
package app.optionalcourse;

import android.widget.CompoundButton;

public final class CourseCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SelectionOptionalCourse course;
    public final CourseAdapter.CourseViewHolder holder;

    public CourseCheckListener(CourseAdapter.CourseViewHolder holder, SelectionOptionalCourse selectionOptionalCourse) {
        this.holder = holder;
        this.course = selectionOptionalCourse;
    }
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Mask 15 sets bits 1, 2, 4 and 8, so id, name, uid and finished come from the bound
        // course and only assigned takes isChecked.
        this.holder.items.set(this.holder.getAdapterPosition(), SelectionOptionalCourse.copy$default(this.course, 0, null, null, false, isChecked, 15));
    }
}

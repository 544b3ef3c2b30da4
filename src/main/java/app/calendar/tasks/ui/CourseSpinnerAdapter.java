/*
 * ArrayAdapter for the course spinner that shows each CourseItem through the platform's simple
 * spinner layouts, one for the closed spinner and one for the dropdown rows.
 */
package app.calendar.tasks.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class CourseSpinnerAdapter extends ArrayAdapter<CourseItem> {

    public CourseSpinnerAdapter(Context context, CourseItem[] sortCourses) {
        super(context, android.R.layout.simple_spinner_item, sortCourses);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sortCourses, "sortCourses");
        this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}

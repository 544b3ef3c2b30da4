/*
 * Shows optional courses as rows, each with a name and a check box, and writes the user's choices
 * back into the list it displays. The adapter and every view holder it creates hold the same
 * ArrayList. A CourseCheckListener attached while binding can therefore replace the course at its
 * row's position with a copy whose assigned flag follows the check box. A box is ticked when its
 * course is assigned and can be toggled only when the course is finished.
 */
package app.optionalcourse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.LayoutUtils;

import com.selmetec.itacademy.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {
    /**
     * The constructor's null check keeps this from being null, and the same list object is handed
     * to each view holder.
     */
    public final ArrayList<SelectionOptionalCourse> courses;

    public CourseAdapter() {
        // Mask 1 makes the null argument be ignored, so this constructor always starts with a new
        // empty list.
        this(null, 1);
    }

    // Bit 0 of the mask requests a fresh empty list; otherwise the given list is used.
    public CourseAdapter(ArrayList arrayList, int i2) {
        this((i2 & 1) != 0 ? new ArrayList() : arrayList);
    }

    private CourseAdapter(ArrayList<SelectionOptionalCourse> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "courses");
        this.courses = arrayList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.courses.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(CourseViewHolder courseViewHolder, int i2) {
        CourseViewHolder courseViewHolder2 = courseViewHolder;
        Intrinsics.checkNotNullParameter(courseViewHolder2, "holder");
        SelectionOptionalCourse selectionOptionalCourse = this.courses.get(i2);
        Intrinsics.checkNotNullExpressionValue(selectionOptionalCourse, "courses[position]");
        SelectionOptionalCourse selectionOptionalCourse2 = selectionOptionalCourse;
        Intrinsics.checkNotNullParameter(selectionOptionalCourse2, "course");
        View view = courseViewHolder2.itemView;
        TextView textView = (TextView) view.findViewById(R.id.courseNameTextView);
        Intrinsics.checkNotNullExpressionValue(textView, "courseNameTextView");
        textView.setText(selectionOptionalCourse2.getName());
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.chosenCheckBox);
        Intrinsics.checkNotNullExpressionValue(checkBox, "chosenCheckBox");
        checkBox.setChecked(selectionOptionalCourse2.isAssigned());
        // The box is enabled only for finished courses; the next line then replaces any listener
        // left from an earlier binding of this recycled row with one holding this holder and
        // course.
        CheckBox checkBox2 = (CheckBox) view.findViewById(R.id.chosenCheckBox);
        Intrinsics.checkNotNullExpressionValue(checkBox2, "chosenCheckBox");
        checkBox2.setEnabled(selectionOptionalCourse2.isFinished());
        ((CheckBox) view.findViewById(R.id.chosenCheckBox)).setOnCheckedChangeListener(new CourseCheckListener(courseViewHolder2, selectionOptionalCourse2));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public CourseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflates the row against the parent without attaching it, and passes the adapter's own
        // list so listeners write into the displayed data.
        return new CourseViewHolder(LayoutUtils.inflate(viewGroup, R.layout.item_optional_course_selection, viewGroup, false, "LayoutInflater.from(pare…      false\n            )"), this.courses);
    }

    public static final class CourseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Same list object as the adapter's courses; CourseCheckListener stores updated courses
         * here.
         */
        public final ArrayList<SelectionOptionalCourse> items;

        public CourseViewHolder(View view, ArrayList<SelectionOptionalCourse> arrayList) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            Intrinsics.checkNotNullParameter(arrayList, "items");
            this.items = arrayList;
        }
    }
}

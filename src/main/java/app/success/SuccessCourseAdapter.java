/*
 * Feeds a RecyclerView with course rows. Each holder inflates one item layout, and each bind
 * copies a course's name, percent labels and progress values into that row's views and attaches a
 * click listener that opens the course's modules. The list it reads is one ArrayList fixed at
 * construction. SuccessCoursesFragment changes that list's contents in place and then notifies the
 * adapter.
 */
package app.success;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class SuccessCourseAdapter extends RecyclerView.Adapter {
    /**
     * Backing list for getItemCount and binding. The reference never changes after construction,
     * so new data must go into this same list.
     */
    public final ArrayList<SuccessCourse> successCourses;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup root, int viewType) {
        Intrinsics.checkNotNullParameter(root, "root");
        // Inflating with attachToRoot false lets RecyclerView add the row itself, while the parent
        // still supplies the layout parameters.
        View view = LayoutInflater.from(root.getContext()).inflate(R.layout.item_success_course, root, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(root\u2026cess_course, root, false)");
        return new SuccessCourseAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.successCourses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SuccessCourseAdapter.ViewHolder holder = (SuccessCourseAdapter.ViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = this.successCourses.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "successCourses[position]");
        SuccessCourse course = (SuccessCourse) item;
        Intrinsics.checkNotNullParameter(course, "successCourse");
        View itemView = holder.itemView;
        // The bonus icon is hidden on every bind, whatever the course holds.
        ImageView bonusImageView = (ImageView) itemView.findViewById(R.id.bonusImageView);
        Intrinsics.checkNotNullExpressionValue(bonusImageView, "bonusImageView");
        bonusImageView.setVisibility(View.GONE);
        TextView nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
        Intrinsics.checkNotNullExpressionValue(nameTextView, "nameTextView");
        nameTextView.setText(course.getCourseName());
        TextView curriculumTextView = (TextView) itemView.findViewById(R.id.curriculumTextView);
        Intrinsics.checkNotNullExpressionValue(curriculumTextView, "curriculumTextView");
        curriculumTextView.setText(course.getCurriculumPercent());
        ProgressBar curriculumProgressBar = (ProgressBar) itemView.findViewById(R.id.curriculumProgressBar);
        Intrinsics.checkNotNullExpressionValue(curriculumProgressBar, "curriculumProgressBar");
        // The bar gets the same raw number as the label, so curriculum 40 shows "40%" and progress
        // 40.
        curriculumProgressBar.setProgress(course.getCurriculum());
        TextView creditsTextView = (TextView) itemView.findViewById(R.id.credits1TextView);
        Intrinsics.checkNotNullExpressionValue(creditsTextView, "credits1TextView");
        creditsTextView.setText(course.getCreditsPercent());
        ProgressBar creditsProgressBar = (ProgressBar) itemView.findViewById(R.id.creditsProgressBar);
        Intrinsics.checkNotNullExpressionValue(creditsProgressBar, "creditsProgressBar");
        creditsProgressBar.setProgress(course.getCredits());
        // A new listener replaces the old one on each bind, so a recycled row opens the course it
        // now shows.
        holder.itemView.setOnClickListener(new CourseClickListener(holder, course));
    }

    public SuccessCourseAdapter(ArrayList successCourses) {
        Intrinsics.checkNotNullParameter(successCourses, "successCourses");
        this.successCourses = successCourses;
    }

    public SuccessCourseAdapter() {
        // Starts with an empty list, which the fragment's factory uses before any data arrives.
        this((ArrayList)(new ArrayList()));
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }
}

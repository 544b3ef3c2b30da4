/*
 * Lists FAQ courses by name in item_faq_course rows; a tap on a row opens the FAQ screen for that
 * row's course.
 */
package app.faq;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;

import java.util.ArrayList;

public final class FaqCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public final ArrayList<FaqCourse> courses;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup root, int viewType) {
		return new FaqCourseAdapter.CourseViewHolder(LayoutInflater.from(root.getContext()).inflate(R.layout.item_faq_course, root, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FaqCourseAdapter.CourseViewHolder courseHolder = (FaqCourseAdapter.CourseViewHolder) holder;

		FaqCourse course = this.courses.get(position);

		// The holder keeps no view references, so the name view is looked up on every bind.
		TextView nameTextView = (TextView) courseHolder.itemView.findViewById(R.id.nameTextView);
		nameTextView.setText(course.getName());
		// The listener is replaced on every bind, so a recycled row opens the course it shows now,
		// not the one it showed before.
		courseHolder.itemView.setOnClickListener(new FaqCourseClickListener(courseHolder, course));
	}

	@Override
	public int getItemCount() {
		return this.courses.size();
	}

	public FaqCourseAdapter(ArrayList faqCourses, int mask) {
		super();
		// bit 0 of the default-argument mask selects a new empty list
		ArrayList<FaqCourse> list = (mask & 1) != 0 ? new ArrayList<FaqCourse>() : null;
		// The fragment passes mask 1 and later fills this list through the public courses field.
		this.courses = list;
	}

	public static final class CourseViewHolder extends RecyclerView.ViewHolder {

		public CourseViewHolder(View itemView) {
			super(itemView);
		}
	}
}

/*
 * Feeds CompetentCourse items to a RecyclerView, inflating one item_competent_course row per item
 * and showing its course name. Each bound row gets a click listener that opens that course's
 * modules. CompetentCoursesFragment fills the public list in place and then calls
 * notifyDataSetChanged.
 */
package app.competencies;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;

import java.util.ArrayList;

public final class CompetentCoursesAdapter extends RecyclerView.Adapter {

    public final ArrayList<CompetentCourse> competentCourses;

    // Bit 0 of flags selects a new empty list.
    public CompetentCoursesAdapter(ArrayList list, int flags) {
        ArrayList<CompetentCourse> courses;
        // Callers must set bit 0, as the fragment does by passing 1. With flags 0 the field stays
        // null, and every list access below throws NullPointerException.
        if ((flags & 1) != 0) {
            courses = new ArrayList<>();
        } else {
            courses = null;
        }
        competentCourses = courses;
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list directly, so changes appear only after the owner
        // notifies the adapter.
        return competentCourses.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup root, int viewType) {
        return new CompetentCourseViewHolder(LayoutInflater.from(root.getContext()).inflate(R.layout.item_competent_course, root, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CompetentCourseViewHolder holder = (CompetentCourseViewHolder) viewHolder;
        CompetentCourse competentCourse = competentCourses.get(position);
        TextView nameTextView = (TextView) holder.itemView.findViewById(R.id.nameTextView);
        nameTextView.setText(competentCourse.getCourseName());
        // Holders are recycled across positions, so a new listener is attached on every bind. It
        // captures this position's course, which makes a reused row open the course it now shows.
        holder.itemView.setOnClickListener(new CompetentCourseClickListener(holder, competentCourse));
    }

    public static final class CompetentCourseViewHolder extends RecyclerView.ViewHolder {
        public CompetentCourseViewHolder(View itemView) {
            super(itemView);
        }
    }
}

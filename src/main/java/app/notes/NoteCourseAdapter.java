/*
 * Lists note courses in a RecyclerView, with one item_note_course row per entry showing the course
 * name and its note count. Each bound row gets a NoteCourseClickListener that opens the notes of
 * that course. The adapter keeps the list it was given, so later changes to that list appear only
 * after the adapter is notified, as RecyclerView requires.
 */
package app.notes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.LayoutUtils;
import com.selmetec.itacademy.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class NoteCourseAdapter extends RecyclerView.Adapter {
    public final ArrayList<NoteCourse> noteCourses;

    /**
     * When bit 1 of mask is set, the given list is ignored and a new empty list is used. For
     * example, mask 1 gives an empty adapter whatever list is passed. With the bit clear, the
     * given list is kept and must not be null.
     */
    public NoteCourseAdapter(ArrayList arrayList, int mask) {
        if ((mask & 1) != 0) {
            arrayList = new ArrayList();
        }
        Intrinsics.checkNotNullParameter(arrayList, "noteCourses");
        this.noteCourses = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.noteCourses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        NoteCourseViewHolder noteCourseViewHolder = (NoteCourseViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(noteCourseViewHolder, "holder");
        // RecyclerView supplies a position below getItemCount, which is the list size, so get does
        // not go out of range.
        NoteCourse noteCourse = (NoteCourse) this.noteCourses.get(i);
        Intrinsics.checkNotNullExpressionValue(noteCourse, "noteCourses[position]");
        NoteCourse noteCourse2 = noteCourse;
        Intrinsics.checkNotNullParameter(noteCourse2, "noteCourse");
        View view = noteCourseViewHolder.itemView;
        // The holder keeps no references to its views, so both text views are looked up again on
        // every bind.
        TextView textView = (TextView) view.findViewById(R.id.courseNameTextView);
        Intrinsics.checkNotNullExpressionValue(textView, "courseNameTextView");
        textView.setText(noteCourse2.getName());
        TextView textView2 = (TextView) view.findViewById(R.id.noteCountTextView);
        Intrinsics.checkNotNullExpressionValue(textView2, "noteCountTextView");
        textView2.setText(String.valueOf(noteCourse2.getNoteCount()));
        // Each bind sets a new listener, so a recycled row opens the course it now shows, not the
        // one it showed before.
        noteCourseViewHolder.itemView.setOnClickListener(new NoteCourseClickListener(noteCourseViewHolder, noteCourse2));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "root");
        return new NoteCourseViewHolder(LayoutUtils.inflate(viewGroup, R.layout.item_note_course, viewGroup, false, "LayoutInflater.from(root…note_course, root, false)"));
    }

    public static final class NoteCourseViewHolder extends RecyclerView.ViewHolder {
        public NoteCourseViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }
    }
}

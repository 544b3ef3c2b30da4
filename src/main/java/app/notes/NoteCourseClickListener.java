/*
 * Opens NotesActivity for the course of the clicked row, passing the NoteCourse as a Parcelable
 * extra under extra_note_course.
 */
package app.notes;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selmetec.dls.features.user_services.notes.NotesActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NoteCourseClickListener implements View.OnClickListener {
    /**
     * The course this row showed when it was bound; it is sent whole in the intent.
     */
    public final NoteCourse noteCourse;

    public NoteCourseClickListener(NoteCourseAdapter.NoteCourseViewHolder noteCourseViewHolder, NoteCourse noteCourse) {
        this.noteCourse = noteCourse;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        // The clicked view's context starts the activity, so the listener does not need to hold a
        // context of its own.
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "it.context");
        NoteCourse noteCourse = this.noteCourse;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(noteCourse, "noteCourse");
        Intent intent = new Intent(context, NotesActivity.class);
        intent.putExtra("extra_note_course", noteCourse);
        context.startActivity(intent);
    }
}

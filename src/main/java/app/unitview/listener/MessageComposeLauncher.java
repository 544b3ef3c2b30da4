/*
 * Observes course content. When it arrives, hides the progress bar and starts
 * MessageComposeActivity to write to the current unit's supervisor. The teacher is the tag whose
 * id equals the unit's supervisorId and whose count equals the course id. The extras carry that
 * tag, the course and a timer flag.
 */
package app.unitview.listener;

import android.content.Intent;
import android.view.View;

import app.elearning.task.TaskModels;
import app.model.Section;
import app.model.Tag;

import com.selmetec.dls.features.mailbox.MessageComposeActivity;
import com.selmetec.dls.features.unitview.UnitViewActivity;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

public final class MessageComposeLauncher implements Observer {
    public final UnitViewActivity activity;

    @Override
    public final void onChanged(Object o) {
        UnitViewActivity activity = this.activity;
        TaskModels.CourseContent courseContent = (TaskModels.CourseContent) o;
        activity.progressBar.setVisibility(View.GONE);
        // Stores the loaded unit into currentUnit before use, because the loop below reads
        // supervisorId through that field.
        Section unit = activity.currentUnit = activity.getLoadedUnit();

        // If the content is null or no unit is loaded, the progress bar is still hidden but no
        // screen opens.
        if (courseContent != null && unit != null) {
            ArrayList<Tag> teacherList = new ArrayList<>();
            for (Tag teacher : courseContent.tags) {
                if (teacher.id == activity.currentUnit.supervisorId && teacher.count == activity.course.courseId) {
                    teacherList.add(teacher);
                    // Stops at the first match, so the list holds zero or one tag. With no match,
                    // the compose screen gets an empty list.
                    break;
                }
            }

            Intent composeIntent = new Intent(activity, MessageComposeActivity.class);
            composeIntent.putExtra("action", "compose");
            composeIntent.putExtra("teacher_list", teacherList);
            composeIntent.putExtra("course", activity.course);
            composeIntent.putExtra("timer", true);

            activity.startActivity(composeIntent);
        }
    }

    public MessageComposeLauncher(UnitViewActivity activity) {
        this.activity = activity;
    }
}

/*
 * Opens the homework screen for the homework captured when the row was bound, identified by its
 * uid.
 */
package app.homework.api;

import android.view.View;

import com.selmetec.dls.features.homework.Homework;
import com.selmetec.dls.features.homework.HomeworkActivity;

public class OpenHomeworkListener implements View.OnClickListener {
    public final Homework homework;

    public OpenHomeworkListener(HomeworkAdapter adapter, Homework homework) {
        this.homework = homework;
    }

    @Override
    public void onClick(View view) {
        // The view's context is used to start the screen, so the listener holds no reference to an
        // activity.
        HomeworkActivity.start(view.getContext(), homework.uid);
    }
}

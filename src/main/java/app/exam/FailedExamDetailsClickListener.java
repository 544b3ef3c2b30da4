/*
 * Clicking posts an ExamDetailsEvent with the exam's name and detail marks on the default
 * EventBus, the same as the other exam-details listener.
 */
package app.exam;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.exam.model2.ActivityMark;
import app.exam.model2.ExamRecord;

public class FailedExamDetailsClickListener implements View.OnClickListener {

    public final ExamRecord exam;

    public FailedExamDetailsClickListener(PassedExamsAdapter adapter, ExamRecord exam) {
        this.exam = exam;
    }

    @Override
    public void onClick(View v) {
        List<ActivityMark> details = exam.details.examDetails;
        // Subscribers always get a non-null list, because a missing one is sent as empty.
        if (details == null) {
            details = new ArrayList<>();
        }
        EventBus.getDefault().post(new ExamDetailsEvent(exam.name, details));
    }
}

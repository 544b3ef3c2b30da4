/*
 * Click listener for one exam row that publishes the exam's name and detail marks on the default
 * EventBus, for whichever subscriber is registered.
 */
package app.exam;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.exam.model2.ActivityMark;
import app.exam.model2.ExamRecord;

public class ExamDetailsClickListener implements View.OnClickListener {

    public final ExamRecord exam;

    public ExamDetailsClickListener(FailedExamAdapter adapter, ExamRecord exam) {
        this.exam = exam;
    }

    @Override
    public void onClick(View v) {
        List<ActivityMark> details = exam.details.examDetails;
        // A null list becomes empty, so subscribers can test isEmpty.
        if (details == null) {
            details = new ArrayList<>();
        }
        EventBus.getDefault().post(new ExamDetailsEvent(exam.name, details));
    }
}

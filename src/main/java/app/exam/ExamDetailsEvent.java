/*
 * Carries an exam name and its activity marks. PassedExamsFragment subscribes to it to open the
 * details dialog.
 */
package app.exam;

import java.util.List;

import app.exam.model2.ActivityMark;

public class ExamDetailsEvent {
    public String examName;
    public List<ActivityMark> details;

    public ExamDetailsEvent(String examName, List<ActivityMark> details) {
        this.examName = examName;
        this.details = details;
    }
}

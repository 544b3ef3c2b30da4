/*
 * Pairs the registered exams and the points lists, each read from its own JSON key.
 */
package app.exam.model.response;

import com.google.gson.annotations.SerializedName;

public class ExamsAndPoints {

    @SerializedName("Ispiti")
    private RegisteredExamsWrapper exams;

    @SerializedName("Poeni")
    private ExamBasicInfoList points;

    /**
     * Both getters return a new empty object when the key is missing, so callers can chain into
     * them without a null check.
     */
    public RegisteredExamsWrapper getExams() {
        return exams == null ? new RegisteredExamsWrapper() : exams;
    }

    public ExamBasicInfoList getPoints() {
        return points == null ? new ExamBasicInfoList() : points;
    }
}

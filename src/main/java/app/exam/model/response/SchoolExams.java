/*
 * Holds the AcceptedExam entries of one SchoolDecision, read from the OtherSchoolExam key.
 */
package app.exam.model.response;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.exam.model2.AcceptedExam;

public class SchoolExams {

    @SerializedName("OtherSchoolExam")
    private List<AcceptedExam> otherSchoolExams;

    /**
     * Never returns null, which lets ExternalExams.getAllExams pass the result straight to addAll.
     */
    public List<AcceptedExam> getOtherSchoolExams() {
        return otherSchoolExams == null ? new ArrayList<>() : otherSchoolExams;
    }
}

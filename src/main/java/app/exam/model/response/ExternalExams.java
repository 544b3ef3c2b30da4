/*
 * Flattens exams taken at other schools: each SchoolDecision holds a SchoolExams list, and
 * getAllExams joins them in decision order.
 */
package app.exam.model.response;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.exam.model2.AcceptedExam;
import app.exam.model2.SchoolDecision;

public class ExternalExams {

    @SerializedName("OtherSchoolExams")
    private List<SchoolDecision> otherSchoolExams;

    public List<AcceptedExam> getAllExams() {
        List<AcceptedExam> results = new ArrayList<>();
        // A missing key counts as no decisions and gives an empty result.
        List<SchoolDecision> decisions = otherSchoolExams == null ? new ArrayList<>() : otherSchoolExams;
        for (SchoolDecision decision : decisions) {
            // Two decisions holding 2 and 0 exams give 2 results, because getOtherSchoolExams
            // returns an empty list for a decision without exams.
            results.addAll(decision.schoolExams.getOtherSchoolExams());
        }
        return results;
    }
}

/*
 * Gson target for the ExamTermInfo key; ScheduledExam reads its first term through
 * getFirstExamTerm.
 */
package app.exam.model.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.exam.model2.ExamTerm;

public class ExamTermList {

    @SerializedName("ExamTermInfo")
    private List<ExamTerm> examTermInfos;

    public ExamTerm getFirstExamTerm() {
        // Returns null both when the key is absent and when the array is empty.
        if (examTermInfos == null || examTermInfos.isEmpty()) {
            return null;
        }
        return examTermInfos.get(0);
    }

}

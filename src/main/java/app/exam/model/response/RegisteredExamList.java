/*
 * Gson target holding the ExamScore entries found under the StudentRegisteredExam key.
 */
package app.exam.model.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.exam.model2.ExamScore;

public class RegisteredExamList {

    @SerializedName("StudentRegisteredExam")
    public List<ExamScore> studentRegisteredExams;

}

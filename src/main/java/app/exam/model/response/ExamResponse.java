/*
 * Result body holding a ValidationResult, an ErrorList and registration details; Gson leaves any
 * missing key null.
 */
package app.exam.model.response;

import com.google.gson.annotations.SerializedName;

public class ExamResponse {

    @SerializedName("Result")
    public ValidationResult result;

    @SerializedName("Errors")
    public ErrorList errors;

    @SerializedName("Exams")
    public ExamDetailsWrapper exams;

}

/*
 * Gson wrapper that unpacks the ExamDetails key into ExamRegistration entries.
 */
package app.exam.model.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.exam.model2.ExamRegistration;

public class ExamDetailsWrapper {

    @SerializedName("ExamDetails")
    public List<ExamRegistration> examDetails;

}

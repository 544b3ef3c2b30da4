/*
 * Outermost Gson wrapper, whose lowercase result key holds the ExamResponse.
 */
package app.exam.model.response;

import com.google.gson.annotations.SerializedName;

public class ResultWrapper {

    @SerializedName("result")
    public ExamResponse result;

}

/*
 * Gson wrapper mapping the Exams key to an ExamInfoList.
 */
package app.exam.model.response;

import com.google.gson.annotations.SerializedName;

public class ExamsWrapper {

    @SerializedName("Exams")
    public ExamInfoList exams;

}

/*
 * Gson wrapper mapping the Examinations key to an ExamPeriodList.
 */
package app.exam.model.response;

import com.google.gson.annotations.SerializedName;

public class ExaminationsWrapper {

    @SerializedName("Examinations")
    public ExamPeriodList examinations;

}

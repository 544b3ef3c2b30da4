/*
 * An exam period with its id, its name, start and end dates kept as strings, and the
 * ScheduledExams inside it.
 */
package app.exam.model2;

import com.google.gson.annotations.SerializedName;

import app.exam.model.response.ScheduledExams;

public class ExamPeriod {

    @SerializedName("IdExamPeriod")
    public int idExamPeriod;

    @SerializedName("Name")
    public String name;

    /**
     * The key is lowercase dateStart, unlike DateEnd; Gson matches keys exactly.
     */
    @SerializedName("dateStart")
    public String dateStart;

    @SerializedName("DateEnd")
    public String dateEnd;

    @SerializedName("ScheduledExams")
    public ScheduledExams scheduledExams;

}

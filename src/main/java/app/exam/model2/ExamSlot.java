/*
 * One scheduled exam slot, with its course, date, hall, start and end times and an image string,
 * all filled by Gson.
 */
package app.exam.model2;

import com.google.gson.annotations.SerializedName;

public class ExamSlot {

    @SerializedName("CourseId")
    public int courseId;

    @SerializedName("Course")
    public String course;

    @SerializedName("Date")
    public String date;

    @SerializedName("TimeExam")
    private String timeExam;

    @SerializedName("Hall")
    public String hall;

    /**
     * HallId is kept as a string, unlike the integer CourseId.
     */
    @SerializedName("HallId")
    public String hallId;

    @SerializedName("StartTime")
    public String startTime;

    @SerializedName("EndTime")
    public String endTime;

    @SerializedName("Image")
    public String image;
}

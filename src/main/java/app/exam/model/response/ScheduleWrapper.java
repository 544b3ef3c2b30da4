/*
 * Gson wrapper mapping the ScheduleExam key to a ScheduleExamInfoList.
 */
package app.exam.model.response;

import com.google.gson.annotations.SerializedName;

public class ScheduleWrapper {

    @SerializedName("ScheduleExam")
    public ScheduleExamInfoList scheduleExam;

}

/*
 * Gson target holding the ExamSlot entries found under the ScheduleExamInfo key.
 */
package app.exam.model.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.exam.model2.ExamSlot;

public class ScheduleExamInfoList {

    @SerializedName("ScheduleExamInfo")
    public List<ExamSlot> scheduleExamInfos;

}

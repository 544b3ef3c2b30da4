/*
 * Gson target for the ScheduledExam entries under ScheduledExamInfo, nested inside ExamPeriod.
 */
package app.exam.model.response;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.exam.model2.ScheduledExam;

public class ScheduledExams {

    @SerializedName("ScheduledExamInfo")
    private List<ScheduledExam> scheduledExamInfos;

    /**
     * An absent key yields a new empty list rather than null.
     */
    public List<ScheduledExam> getScheduledExamInfos() {
        return scheduledExamInfos == null ? new ArrayList<>() : scheduledExamInfos;
    }
}

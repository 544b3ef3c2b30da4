/*
 * Gson target for the ExamPeriodInfo key that exposes only the first ExamPeriod it holds.
 */
package app.exam.model.response;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.exam.model2.ExamPeriod;

public class ExamPeriodList {

    @SerializedName("ExamPeriodInfo")
    private List<ExamPeriod> examPeriodInfos;

    public ExamPeriod getFirstExamPeriod() {
        ExamPeriod result = null;
        // An absent key leaves the field null; treating that as an empty list makes the method
        // return null instead of throwing.
        List<ExamPeriod> periods = examPeriodInfos == null ? new ArrayList<>() : examPeriodInfos;
        if (!periods.isEmpty()) {
            result = examPeriodInfos.get(0);
        }
        return result;
    }
}

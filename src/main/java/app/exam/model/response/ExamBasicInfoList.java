/*
 * Gson target whose ExamCourse entries sit under the JSON key ExamBasicInfo.
 */
package app.exam.model.response;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.exam.model2.ExamCourse;

public class ExamBasicInfoList {

    @SerializedName("ExamBasicInfo")
    private List<ExamCourse> examBasicInfos;

    /**
     * Returns a fresh empty list when the key was absent, so callers can iterate without a null
     * check; items added to that list are not kept.
     */
    public List<ExamCourse> getExamBasicInfos() {
        return examBasicInfos == null ? new ArrayList<>() : examBasicInfos;
    }
}

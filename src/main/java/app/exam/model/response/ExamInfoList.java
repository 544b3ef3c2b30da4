/*
 * Gson target holding the ExamRecord list found under the ExamInfo key.
 */
package app.exam.model.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.exam.model2.ExamRecord;

public class ExamInfoList {

    @SerializedName("ExamInfo")
    public List<ExamRecord> examInfos;

}

/*
 * Gson target pairing an ExamInfoList with ExternalExams, each under its own JSON key.
 */
package app.exam.model.response;

import com.google.gson.annotations.SerializedName;

public class ExamsWithRecognized {

    @SerializedName("Ispiti")
    public ExamInfoList exams;

    @SerializedName("PriznatiIspiti")
    public ExternalExams recognizedExams;

}

/*
 * Gson wrapper mapping the RegistrovaniIspiti key to a RegisteredExamList.
 */
package app.exam.model.response;

import com.google.gson.annotations.SerializedName;

public class RegisteredExamsWrapper {

    @SerializedName("RegistrovaniIspiti")
    public RegisteredExamList registeredExams;

}

/*
 * One decision recording exams from another school, with its number, date, school name, location
 * and the accepted exams.
 */
package app.exam.model2;

import com.google.gson.annotations.SerializedName;

import app.exam.model.response.SchoolExams;

public class SchoolDecision {

    @SerializedName("BrojOdluke")
    public String decisionNumber;

    @SerializedName("DatumOdluke")
    public String decisionDate;

    @SerializedName("NazivSkole")
    public String schoolName;

    /**
     * ExternalExams.getAllExams reads this field directly for each decision.
     */
    @SerializedName("SchoolExams")
    public SchoolExams schoolExams;

    @SerializedName("Mesto")
    public String place;

    @SerializedName("UlicaIBroj")
    public String streetAndNumber;

}

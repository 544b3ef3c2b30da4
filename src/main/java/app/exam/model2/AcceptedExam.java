package app.exam.model2;

import com.google.gson.annotations.SerializedName;

/**
 * An exam passed at another school and accepted here, with its mark.
 */
public class AcceptedExam {
    @SerializedName("Naziv")
    public String name;
    @SerializedName("Ocena")
    public String mark;
}

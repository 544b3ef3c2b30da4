/*
 * One exam term with its description, its date range as strings, id, default marker, name and uid.
 */
package app.exam.model2;

import com.google.gson.annotations.SerializedName;

public class ExamTerm {

    @SerializedName("Description")
    public String description;

    @SerializedName("DateFrom")
    public String dateFrom;

    @SerializedName("DateTo")
    public String dateTo;

    @SerializedName("Id")
    public int id;

    /**
     * Set from the JSON boolean IsDefault; false when the key is absent.
     */
    @SerializedName("IsDefault")
    public boolean isDefault;

    @SerializedName("Name")
    public String name;

    @SerializedName("Uid")
    public String uid;

}

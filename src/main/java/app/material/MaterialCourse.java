package app.material;

import com.google.gson.annotations.SerializedName;

/**
 * A course of the materials list; group is the index of the list group it is shown under.
 */
public class MaterialCourse {
    @SerializedName("uid")
    public String uid;
    @SerializedName("title")
    public String title;
    @SerializedName("schoolYear")
    public String schoolYear;
    @SerializedName("numberOfClasses")
    public int numberOfClasses;
    @SerializedName("group")
    public int group;
}

/*
 * Pairs a name with a uid from Gson; toString returns the name alone, for display.
 */
package app.model.parcel;

import com.google.gson.annotations.SerializedName;

public class NamedItem {
    @SerializedName("Name")
    public String name;
    @SerializedName("Uid")
    public String uid;

    @Override
    public String toString() {
        return name;
    }
}

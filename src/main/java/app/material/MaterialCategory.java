/*
 * A course's material category that Gson fills from JSON under the names in @SerializedName, and
 * that is passed between components as a Parcelable, as in the "arg_categories" list the
 * categories fragment reads. Its materials become the child rows of MaterialCategoryAdapter, and
 * showPresence decides whether those rows show a date and attendance.
 */
package app.material;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MaterialCategory implements Parcelable {
    public static final Creator<MaterialCategory> CREATOR = new Creator<MaterialCategory>() {
        public MaterialCategory createFromParcel(Parcel in) {
            return new MaterialCategory(in);
        }

        public MaterialCategory[] newArray(int size) {
            return new MaterialCategory[size];
        }
    };
    @SerializedName("materials")
    public List<MaterialItem> materials;
    @SerializedName("name")
    public String name;
    @SerializedName("showPresence")
    public boolean showPresence;
    @SerializedName("uid")
    public String uid;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: name, materials,
     * showPresence as one byte, then uid.
     */
    public MaterialCategory(Parcel in) {
        this.name = in.readString();
        this.materials = in.createTypedArrayList(MaterialItem.CREATOR);
        this.showPresence = in.readByte() != (byte) 0;
        this.uid = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeTypedList(this.materials);
        dest.writeByte(this.showPresence ? (byte) 1 : (byte) 0);
        dest.writeString(this.uid);
    }
}

/*
 * Gson fills the fields from keys named as they are. The parcel form writes uid, title,
 * schoolYear, numberOfClasses and group in that order, and the Parcel constructor reads them back
 * in the same order, so a field added to one side must be added at the same place in the other.
 */
package app.material;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A course of the materials list; group is the index of the list group it is shown under.
 * Parcelable, as MaterialCoursesFragment gets the list in its arguments.
 */
public class MaterialCourse implements Parcelable {
    /**
     * The system uses CREATOR to rebuild MaterialCourse objects and arrays when the argument list
     * is unparcelled.
     */
    public static final Creator<MaterialCourse> CREATOR = new Creator<MaterialCourse>() {
        public MaterialCourse createFromParcel(Parcel in) {
            return new MaterialCourse(in);
        }

        public MaterialCourse[] newArray(int size) {
            return new MaterialCourse[size];
        }
    };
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

    /**
     * The reads must follow writeToParcel exactly: the three strings come first and then the two
     * ints, and a change in order would shift every later value.
     */
    public MaterialCourse(Parcel in) {
        this.uid = in.readString();
        this.title = in.readString();
        this.schoolYear = in.readString();
        this.numberOfClasses = in.readInt();
        this.group = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.title);
        dest.writeString(this.schoolYear);
        dest.writeInt(this.numberOfClasses);
        dest.writeInt(this.group);
    }
}

/*
 * Gson model of a course material that is also Parcelable, so lists of it can travel in Bundles.
 * The Parcel constructor and writeToParcel must handle the same nine fields in the same order.
 * CREATOR, which Android looks up by that name, rebuilds instances through that constructor.
 */
package app.model.material;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Material implements Parcelable {

    @SerializedName("id")
    public int materialId;

    @SerializedName("naziv")
    public String name;

    @SerializedName("opis")
    public String description;

    @SerializedName("ekstenzija")
    public String extension;

    @SerializedName("putanja")
    public String path;

    @SerializedName("thumb")
    public String thumb;

    @SerializedName("id_repozitorijum_kategorija")
    public int categoryId;

    @SerializedName("id_modul")
    public int moduleId;

    @SerializedName("id_kurs")
    public int courseId;

    /**
     * Reads fields in exactly the order writeToParcel writes them: the id, five strings, then the
     * category, module and course ids. Adding a field means changing both methods in step.
     */
    public Material(Parcel in) {
        materialId = in.readInt();
        name = in.readString();
        description = in.readString();
        extension = in.readString();
        path = in.readString();
        thumb = in.readString();
        categoryId = in.readInt();
        moduleId = in.readInt();
        courseId = in.readInt();
    }

    /**
     * newArray lets Android create typed arrays when it unmarshals Parcelable arrays.
     */
    public static final Creator<Material> CREATOR = new Creator<Material>() {
        @Override
        public Material createFromParcel(Parcel in) {
            return new Material(in);
        }

        @Override
        public Material[] newArray(int size) {
            return new Material[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(materialId);
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeString(extension);
        parcel.writeString(path);
        parcel.writeString(thumb);
        parcel.writeInt(categoryId);
        parcel.writeInt(moduleId);
        parcel.writeInt(courseId);
    }
}

/*
 * Describes a branch with an id, a name and its LocationList, parsed by Gson and parcelable so it
 * can travel inside Institution.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Branch implements Parcelable {
    @SerializedName("Id")
    public int id;
    @SerializedName("Lokacije")
    public LocationList location;
    @SerializedName("Naziv")
    public String name;

    public Branch(Parcel in) {
        id = in.readInt();
        // Fields are read in the order id, location, name, which must mirror writeToParcel; the
        // nested LocationList is restored through its own CREATOR.
        location = in.readParcelable(LocationList.class.getClassLoader());
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeParcelable(location, flags);
        dest.writeString(name);
    }

    public static final Creator<Branch> CREATOR = new Creator<Branch>() {
        @Override
        public Branch createFromParcel(Parcel source) {
            return new Branch(source);
        }

        @Override
        public Branch[] newArray(int size) {
            return new Branch[size];
        }
    };
}

/*
 * Holds the list of Branch objects for one institution, parsed by Gson and parcelled as a typed
 * list.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Institution implements Parcelable {
    @SerializedName("Ustanova")
    public List<Branch> branches;

    public Institution(Parcel in) {
        // createTypedArrayList reads what writeTypedList wrote and rebuilds each Branch through
        // Branch.CREATOR; a list written as null comes back null.
        branches = in.createTypedArrayList(Branch.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(branches);
    }

    public static final Creator<Institution> CREATOR = new Creator<Institution>() {
        @Override
        public Institution createFromParcel(Parcel source) {
            return new Institution(source);
        }

        @Override
        public Institution[] newArray(int size) {
            return new Institution[size];
        }
    };
}

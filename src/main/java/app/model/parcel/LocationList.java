/*
 * Holds the BookCopy entries of one location list, parsed by Gson and parcelled as a typed list
 * inside Branch.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationList implements Parcelable {
    @SerializedName("Lokacija")
    public List<BookCopy> locations;

    public LocationList(Parcel in) {
        // Reads the list written by writeTypedList and rebuilds each entry with BookCopy.CREATOR;
        // a list written as null comes back null.
        locations = in.createTypedArrayList(BookCopy.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(locations);
    }

    public static final Creator<LocationList> CREATOR = new Creator<LocationList>() {
        @Override
        public LocationList createFromParcel(Parcel in) {
            return new LocationList(in);
        }

        @Override
        public LocationList[] newArray(int size) {
            return new LocationList[size];
        }
    };
}

/*
 * Represents one copy entry parsed by Gson, with available and total counts, a free flag, a name
 * and a uid. It is parcelable so it can be passed between components and nested inside
 * LocationList.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BookCopy implements Parcelable {
    @SerializedName("BrojDostupnihPrimeraka")
    public int availableCount;
    @SerializedName("BrojPrimeraka")
    public int totalCount;
    @SerializedName("JeSlobodno")
    public boolean free;
    @SerializedName("Naziv")
    public String name;
    @SerializedName("UidKlijentLokacija")
    public String uid;

    public BookCopy(Parcel in) {
        availableCount = in.readInt();
        totalCount = in.readInt();
        // The boolean travels as a byte, 1 for true and 0 for false, matching writeToParcel; any
        // nonzero byte reads as true.
        free = in.readByte() != 0;
        name = in.readString();
        uid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(availableCount);
        dest.writeInt(totalCount);
        dest.writeByte((byte) (free ? 1 : 0));
        dest.writeString(name);
        dest.writeString(uid);
    }

    public static final Creator<BookCopy> CREATOR = new Creator<BookCopy>() {
        @Override
        public BookCopy createFromParcel(Parcel source) {
            return new BookCopy(source);
        }

        @Override
        public BookCopy[] newArray(int size) {
            return new BookCopy[size];
        }
    };
}

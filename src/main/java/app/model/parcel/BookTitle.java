/*
 * Carries a title's id and text together with its Institution, read by Gson. It is parcelable so
 * the whole tree of institution, branches, location lists and copies can travel in one Parcel.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BookTitle implements Parcelable {
    @SerializedName("Id")
    public int id;
    @SerializedName("Naslov")
    public String title;
    @SerializedName("Ustanove")
    public Institution institution;

    public BookTitle(Parcel in) {
        id = in.readInt();
        title = in.readString();
        // The nested Institution is written with writeParcelable and read back here through its
        // class loader, in the same position after id and title.
        institution = in.readParcelable(Institution.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeParcelable(institution, flags);
    }

    public static final Creator<BookTitle> CREATOR = new Creator<BookTitle>() {
        @Override
        public BookTitle createFromParcel(Parcel source) {
            return new BookTitle(source);
        }

        @Override
        public BookTitle[] newArray(int size) {
            return new BookTitle[size];
        }
    };
}

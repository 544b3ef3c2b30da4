package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A book of the library list; parcelable so the reservation dialog gets it in its arguments.
 */
public class Book implements Parcelable {
    @SerializedName("Id")
    public int id;
    @SerializedName("Uid")
    public String uid;
    @SerializedName("Naslov")
    public String title;
    @SerializedName("Autor")
    public String author;
    @SerializedName("Izdavac")
    public String publisher;
    /**
     * Where the book is held: its institutions, their branches and the copies at each.
     */
    @SerializedName("Fond")
    public BookTitle holdings;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public Book(Parcel in) {
        id = in.readInt();
        uid = in.readString();
        title = in.readString();
        author = in.readString();
        publisher = in.readString();
        holdings = in.readParcelable(BookTitle.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(uid);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(publisher);
        dest.writeParcelable(holdings, flags);
    }

    public static final Creator<Book> CREATOR = new Creator<Book>() {
        @Override
        public Book createFromParcel(Parcel source) {
            return new Book(source);
        }

        @Override
        public Book[] newArray(int size) {
            return new Book[size];
        }
    };
}

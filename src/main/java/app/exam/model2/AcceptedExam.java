/*
 * Gson maps the server keys Naziv and Ocena onto name and mark. The parcel form writes name and
 * then mark, and the protected constructor reads them back in that same order.
 */
package app.exam.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An exam passed at another school and accepted here, with its mark.
 */
public class AcceptedExam implements Parcelable {
    @SerializedName("Naziv")
    public String name;
    @SerializedName("Ocena")
    public String mark;

    /**
     * The no-argument constructor leaves both fields null until Gson or the caller fills them.
     */
    public AcceptedExam() {
    }

    /**
     * The read order must match writeToParcel, or name and mark would be swapped.
     */
    protected AcceptedExam(Parcel in) {
        name = in.readString();
        mark = in.readString();
    }

    public static final Creator<AcceptedExam> CREATOR = new Creator<AcceptedExam>() {
        @Override
        public AcceptedExam createFromParcel(Parcel in) {
            return new AcceptedExam(in);
        }

        @Override
        public AcceptedExam[] newArray(int size) {
            return new AcceptedExam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(mark);
    }
}

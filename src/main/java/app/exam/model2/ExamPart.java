/*
 * A single exam part with its id, pass state, name and points, parceled as an element of
 * ExamPartList.
 */
package app.exam.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ExamPart implements Parcelable {

    @SerializedName("Id")
    public int id;

    @SerializedName("IsPassed")
    public boolean passed;

    @SerializedName("Name")
    public String name;

    @SerializedName("Points")
    public int points;

    public ExamPart(Parcel in) {
        id = in.readInt();
        // passed travels as one byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        passed = in.readByte() != 0;
        name = in.readString();
        points = in.readInt();
    }

    public static final Creator<ExamPart> CREATOR = new Creator<ExamPart>() {
        @Override
        public ExamPart createFromParcel(Parcel in) {
            return new ExamPart(in);
        }

        @Override
        public ExamPart[] newArray(int size) {
            return new ExamPart[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order id, passed, name, points must match the order in the Parcel constructor.
        parcel.writeInt(id);
        parcel.writeByte((byte) (passed ? 1 : 0));
        parcel.writeString(name);
        parcel.writeInt(points);
    }
}

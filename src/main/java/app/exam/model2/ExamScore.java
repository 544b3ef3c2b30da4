/*
 * A name with a point total, parceled for Android; RegisteredExamList holds these.
 */
package app.exam.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ExamScore implements Parcelable {

    @SerializedName("Name")
    public String name;

    @SerializedName("NumberOfPoints")
    public double numberOfPoints;

    /**
     * Reads the name, then the points, in the order writeToParcel writes them; any mismatch would
     * shift the double that is read.
     */
    public ExamScore(Parcel in) {
        name = in.readString();
        numberOfPoints = in.readDouble();
    }

    public static final Creator<ExamScore> CREATOR = new Creator<ExamScore>() {
        @Override
        public ExamScore createFromParcel(Parcel in) {
            return new ExamScore(in);
        }

        @Override
        public ExamScore[] newArray(int size) {
            return new ExamScore[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // These are the only two fields, so the Parcel holds exactly one string followed by one
        // double.
        parcel.writeString(name);
        parcel.writeDouble(numberOfPoints);
    }
}

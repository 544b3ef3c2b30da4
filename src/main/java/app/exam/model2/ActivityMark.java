/*
 * One graded activity, with its code, name, mark and points. Gson fills it from JSON, and it is
 * copied across Android components through a Parcel. ExamDetailsList writes and reads whole lists
 * of these through CREATOR.
 */
package app.exam.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ActivityMark implements Parcelable {

    @SerializedName("ActivityCode")
    public String activityCode;

    @SerializedName("ActivityName")
    public String activityName;

    @SerializedName("Mark")
    public int mark;

    @SerializedName("NumberOfPoints")
    public double numberOfPoints;

    /**
     * Reads the fields in the same order that writeToParcel writes them; changing the order on one
     * side only would misread every field after the change.
     */
    public ActivityMark(Parcel in) {
        activityCode = in.readString();
        activityName = in.readString();
        mark = in.readInt();
        numberOfPoints = in.readDouble();
    }

    public static final Creator<ActivityMark> CREATOR = new Creator<ActivityMark>() {
        @Override
        public ActivityMark createFromParcel(Parcel in) {
            return new ActivityMark(in);
        }

        @Override
        public ActivityMark[] newArray(int size) {
            return new ActivityMark[size];
        }
    };

    /**
     * Returning 0 states that no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(activityCode);
        parcel.writeString(activityName);
        parcel.writeInt(mark);
        parcel.writeDouble(numberOfPoints);
    }

}

/*
 * Carries the ActivityMark list that Gson fills from the ExamDetails key, and lets that list pass
 * between Android components through a Parcel. ExamRecord nests one of these, so its parceling
 * runs inside ExamRecord's.
 */
package app.exam.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.exam.model2.ActivityMark;

public class ExamDetailsList implements Parcelable {

    @SerializedName("ExamDetails")
    public List<ActivityMark> examDetails;

    public ExamDetailsList(Parcel in) {
        // Reads back the list that writeToParcel wrote; a list written as null comes back as null
        // rather than empty.
        examDetails = in.createTypedArrayList(ActivityMark.CREATOR);
    }

    public static final Creator<ExamDetailsList> CREATOR = new Creator<ExamDetailsList>() {
        @Override
        public ExamDetailsList createFromParcel(Parcel in) {
            return new ExamDetailsList(in);
        }

        @Override
        public ExamDetailsList[] newArray(int size) {
            return new ExamDetailsList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each element goes through ActivityMark.writeToParcel, which matches the
        // ActivityMark.CREATOR used in the constructor.
        parcel.writeTypedList(examDetails);
    }
}

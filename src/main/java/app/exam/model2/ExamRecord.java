/*
 * One exam result: name, mark, number of people taking the exam, failed attempts and per-activity
 * details, moved between Android components by Parcel. The details reuse ExamDetailsList, so a
 * record parcels its whole ActivityMark list in one nested step.
 */
package app.exam.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.exam.model.response.ExamDetailsList;

public class ExamRecord implements Parcelable {

    @SerializedName("ExamName")
    public String name;

    @SerializedName("ExamMark")
    public int mark;

    @SerializedName("NumberTakingTheExam")
    public int numberTakingTheExam;

    @SerializedName("NumberOfFailedExams")
    public int numberOfFailedExams;

    @SerializedName("Details")
    public ExamDetailsList details;

    public ExamRecord(Parcel in) {
        name = in.readString();
        mark = in.readInt();
        numberTakingTheExam = in.readInt();
        numberOfFailedExams = in.readInt();
        // The class loader is needed to rebuild the nested ExamDetailsList; details are read last,
        // matching writeToParcel.
        details = in.readParcelable(ExamDetailsList.class.getClassLoader());
    }

    public static final Creator<ExamRecord> CREATOR = new Creator<ExamRecord>() {
        @Override
        public ExamRecord createFromParcel(Parcel in) {
            return new ExamRecord(in);
        }

        @Override
        public ExamRecord[] newArray(int size) {
            return new ExamRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeInt(mark);
        parcel.writeInt(numberTakingTheExam);
        parcel.writeInt(numberOfFailedExams);
        // writeParcelable also stores the class name, which readParcelable resolves with the
        // supplied loader; null details are written as a marker that reads back as null.
        parcel.writeParcelable(details, i);
    }
}

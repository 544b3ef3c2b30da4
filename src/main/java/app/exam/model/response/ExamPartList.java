/*
 * Holds the ExamPart entries from the ExamPartInfo key and travels through an Android Parcel
 * nested inside ExamCourse. Gson fills the field from JSON, while the Parcel constructor and
 * writeToParcel must keep the same list format.
 */
package app.exam.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.exam.model2.ExamPart;

public class ExamPartList implements Parcelable {

    @SerializedName("ExamPartInfo")
    private List<ExamPart> examParts;

    public ExamPartList(Parcel in) {
        examParts = in.createTypedArrayList(ExamPart.CREATOR);
    }

    public static final Creator<ExamPartList> CREATOR = new Creator<ExamPartList>() {
        @Override
        public ExamPartList createFromParcel(Parcel in) {
            return new ExamPartList(in);
        }

        @Override
        public ExamPartList[] newArray(int size) {
            return new ExamPartList[size];
        }
    };

    /**
     * ExamCourse.getExamParts returns one of these when its own field is null; the list here then
     * stays null.
     */
    public ExamPartList() {

    }

    /**
     * With a null field this returns a new empty list, so an ExamCourse without parts still yields
     * zero items.
     */
    public List<ExamPart> getExamParts() {
        return examParts == null ? new ArrayList<>() : examParts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null list is written as a marker that createTypedArrayList reads back as null.
        parcel.writeTypedList(examParts);
    }
}

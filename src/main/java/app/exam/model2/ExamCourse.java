/*
 * A course with its id, its name and its exam parts, parceled for Android with the parts nested as
 * an ExamPartList.
 */
package app.exam.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.exam.model.response.ExamPartList;

public class ExamCourse implements Parcelable {

    @SerializedName("Id")
    public int id;

    @SerializedName("Name")
    public String name;

    @SerializedName("ExamParts")
    private ExamPartList examParts;

    public ExamCourse(Parcel in) {
        id = in.readInt();
        name = in.readString();
        // The class loader lets the nested ExamPartList be rebuilt; a null written by
        // writeParcelable reads back as null.
        examParts = in.readParcelable(ExamPartList.class.getClassLoader());
    }

    public static final Creator<ExamCourse> CREATOR = new Creator<ExamCourse>() {
        @Override
        public ExamCourse createFromParcel(Parcel in) {
            return new ExamCourse(in);
        }

        @Override
        public ExamCourse[] newArray(int size) {
            return new ExamCourse[size];
        }
    };

    /**
     * When absent, returns an empty ExamPartList, whose own getExamParts then returns an empty
     * list.
     */
    public ExamPartList getExamParts() {
        return examParts == null ? new ExamPartList() : examParts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(name);
        // Written last, matching the order in which the Parcel constructor reads it.
        parcel.writeParcelable(examParts, i);
    }
}

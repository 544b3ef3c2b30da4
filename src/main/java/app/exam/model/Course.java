/*
 * Course model that Gson fills from JSON fields and that can pass between components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the same four fields in the same
 * order. toString appends the exam count when it is positive.
 */
package app.exam.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class Course implements Parcelable {
    @com.google.gson.annotations.SerializedName("ID")
    public int courseId;

    @com.google.gson.annotations.SerializedName("IdKorisnik")
    public Integer userId;

    @com.google.gson.annotations.SerializedName("Naziv")
    public String name;

    /**
     * This field has no SerializedName, so Gson matches a JSON key spelled examCount.
     */
    public int examCount;

    @com.google.gson.annotations.SerializedName("Opis")
    public String description;

    public Course() {}

    public Course(int courseId, String name, int examCount) {
        this.courseId = courseId;
        this.name = name;
        this.examCount = examCount;
    }

    public Course(Parcel in) {
        courseId = in.readInt();
        name = in.readString();
        examCount = in.readInt();
        description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in Course(Parcel), or values land in the wrong
        // fields.
        dest.writeInt(courseId);
        dest.writeString(name);
        dest.writeInt(examCount);
        dest.writeString(description);
    }

    public static final Creator<Course> CREATOR = new Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel in) {
            return new Course(in);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };

    @Override
    public String toString() {
        // For example, Java with 3 exams gives Java (3), while 0 exams gives just Java.
        if (examCount > 0) {
            return String.format(Locale.getDefault(),
                    "%s (%d)", name, examCount);
        }
        return name;
    }
}

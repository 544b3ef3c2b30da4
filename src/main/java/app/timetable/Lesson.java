/*
 * Holds one timetable entry as Gson fills it from the server's JSON, and lets Android pass it
 * between components as a Parcelable. Start and end texts are turned into epoch milliseconds on
 * each call, in the device's zone, and 0 marks a missing or unreadable time. The parcel
 * constructor and writeToParcel must read and write the fields in the same order.
 */
package app.timetable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One timetable entry, as the server sends it.
 */
public class Lesson implements Parcelable {
    /**
     * "yyyy-MM-dd'T'HH:mm:ss", without a zone.
     */
    @SerializedName("StartDateTime")
    public String startDateTime;

    /**
     * May be null, in which case getEndMillis uses the start.
     */
    @SerializedName("EndDateTime")
    public String endDateTime;

    @SerializedName("Title")
    public String title;

    @SerializedName("Description")
    public String description;

    @SerializedName("Course")
    public String course;

    @SerializedName("Subject")
    public String subject;

    @SerializedName("ClassType")
    public String classType;

    @SerializedName("Teacher")
    public String teacher;

    @SerializedName("Lecturer")
    public String lecturer;

    @SerializedName("LecturerId")
    public String lecturerId;

    @SerializedName("Room")
    public String room;

    @SerializedName("Location")
    public String location;

    @SerializedName("LocationId")
    public String locationId;

    @SerializedName("ColorName")
    public String colorName;

    public Lesson() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a field added in one place
     * but not the other at the same spot shifts every later field.
     */
    protected Lesson(Parcel in) {
        startDateTime = in.readString();
        endDateTime = in.readString();
        title = in.readString();
        description = in.readString();
        course = in.readString();
        subject = in.readString();
        classType = in.readString();
        teacher = in.readString();
        lecturer = in.readString();
        lecturerId = in.readString();
        room = in.readString();
        location = in.readString();
        locationId = in.readString();
        colorName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the parcel constructor.
        dest.writeString(startDateTime);
        dest.writeString(endDateTime);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(course);
        dest.writeString(subject);
        dest.writeString(classType);
        dest.writeString(teacher);
        dest.writeString(lecturer);
        dest.writeString(lecturerId);
        dest.writeString(room);
        dest.writeString(location);
        dest.writeString(locationId);
        dest.writeString(colorName);
    }

    @Override
    public int describeContents() {
        // No file descriptors are in the contents, so no flags are reported.
        return 0;
    }

    /**
     * Android finds this field by its exact name when it rebuilds a Lesson from a parcel.
     */
    public static final Creator<Lesson> CREATOR = new Creator<Lesson>() {
        @Override
        public Lesson createFromParcel(Parcel in) {
            return new Lesson(in);
        }

        @Override
        public Lesson[] newArray(int size) {
            return new Lesson[size];
        }
    };

    /** The start as epoch milliseconds, read in the device's zone; 0 when it doesn't parse. */
    public long getStartMillis() {
        return toMillis(startDateTime);
    }

    /** The end as epoch milliseconds; a lesson without an end ends when it starts. */
    public long getEndMillis() {
        // Only a null end falls back to the start; an end that is present but does not parse gives
        // 0.
        return endDateTime == null ? getStartMillis() : toMillis(endDateTime);
    }

    /** The start time of day, "HH:mm". */
    public String getStartTime() {
        long millis = getStartMillis();
        // 0 stands for failure here, so a missing or unreadable start shows as an empty string. A
        // start whose time part is T08:15:00 gives "08:15".
        return millis == 0 ? "" : new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * A new SimpleDateFormat is made on each call. parse(String) reads from the start of the text
     * and ignores anything after the seconds.
     */
    private static long toMillis(String dateTime) {
        if (dateTime == null) {
            // Null gives the same 0 as a parse failure.
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(dateTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}

package app.timetable;

import com.google.gson.annotations.SerializedName;

/**
 * One timetable entry, as the server sends it.
 */
public class Lesson {
    /**
     * "yyyy-MM-dd'T'HH:mm:ss", without a zone.
     */
    @SerializedName("StartDateTime")
    public String startDateTime;
}

/*
 * Gson model that maps the JSON keys below onto fields. Its getters turn a missing course name
 * into an empty string and pass the creation date through DateFormatter.
 */
package app.exam.model;

import app.api.DateFormatter;

public class WatchRecord {
    @com.google.gson.annotations.SerializedName("ID")
    public int watchId;

    @com.google.gson.annotations.SerializedName("Naziv")
    public String title;

    @com.google.gson.annotations.SerializedName("Opis")
    public String description;

    @com.google.gson.annotations.SerializedName("StreamName")
    public String streamName;

    @com.google.gson.annotations.SerializedName("DatumGledanja")
    public String watchDate;

    /**
     * Gson matches these keys verbatim, spaces included.
     */
    @com.google.gson.annotations.SerializedName("Naziv kursa")
    private String courseName;

    @com.google.gson.annotations.SerializedName("Datum kreiranja")
    private String createdDate;

    public String getCourseName() {
        // Null becomes an empty string, so callers can display the value without a null check.
        return courseName == null ? "" : courseName;
    }

    public String getFormattedCreatedDate() {
        return DateFormatter.formatDate(createdDate);
    }

}

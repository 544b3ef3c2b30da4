package app.exam.model;

import app.api.DateFormatter;

public class WatchRecord {
    @b.d.c.a0.b_2("ID")
    public int watchId;

    @b.d.c.a0.b_2("Naziv")
    public String title;

    @b.d.c.a0.b_2("Opis")
    public String description;

    @b.d.c.a0.b_2("StreamName")
    public String streamName;

    @b.d.c.a0.b_2("DatumGledanja")
    public String watchDate;

    @b.d.c.a0.b_2("Naziv kursa")
    private String courseName;

    @b.d.c.a0.b_2("Datum kreiranja")
    private String createdDate;

    public String getCourseName() {
        // Returns an empty string rather than null, so callers can bind or concatenate it
        // directly.
        return courseName == null ? "" : courseName;
    }

    /**
     * Formatting of the raw server date is left entirely to DateFormatter.
     */
    public String getFormattedCreatedDate() {
        return DateFormatter.formatDate(createdDate);
    }

}

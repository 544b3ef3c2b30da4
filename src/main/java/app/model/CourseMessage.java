package app.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A message of the user's mailbox, as the message list reads it from the server.
 */
@SuppressWarnings("serial")
public class CourseMessage implements Serializable {
    public static final String TAG = CourseMessage.class.getSimpleName();
    /** Parses sentDate (the server's DatumSlanja). */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public int id;
    public String from;
    public String fromPhoto;
    public String to;
    public String title;
    public String sentDate;
    public boolean read;
    public String course;
    /** The full text, loaded when the message is opened; empty until then. */
    public String content = "";
    public boolean isSystem;
}

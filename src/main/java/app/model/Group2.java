package app.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Group2 implements Serializable {
    public final static String TAG = Group2.class.getSimpleName();

    /**
     * SimpleDateFormat instances are not thread-safe, so concurrent users of this shared,
     * reassignable formatter need their own locking.
     */
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public int id;
    public String name;

    public String description;
    public int capacity;
    public int memberCount;
    public Location location;
    public List<Attachment3> attachments = new ArrayList<Attachment3>();

    // A course wall post: its parent post (0 for a top-level post), text, entry date, author and
    // the number of its direct replies.
    public int parentId;
    public String content;
    public String date;
    public Location author;
    public int replyCount;
}

package app.model;

import java.io.Serializable;

/**
 * Data model for notices.
 *
 */
public class Notice implements Serializable {

    /**
     * Notice id.
     */
    public int id;
    /**
     * Notice title.
     */
    public String title;
    /**
     * Notice priority.
     */
    public int priority;
    /**
     * Notice text.
     */
    public String text;
    /**
     * Notice category.
     */
    public Timestamp category;
    /**
     * Notice contact.
     */
    public Contact contact;

}

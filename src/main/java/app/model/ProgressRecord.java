package app.model;

import java.io.Serializable;

/**
 * Data model for course progress bookmark and percent
 *
 */
public class ProgressRecord implements Serializable {

    public int lessonId;
    public String title;
    public int pageCount;
    public String note;
    public int position;
    public boolean completed;
    public boolean bookmarked;
    public int score;
    /**
     * Defaults to -1, where the other numbers default to zero.
     */
    public int lastPage = -1;

}

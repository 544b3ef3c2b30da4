/*
 * Serializable lesson record holding an id, title, summary and URL.
 */
package app.model;

import java.io.Serializable;

public class Lesson implements Serializable {
    public int id;
    public String title;
    public String summary;
    public String url;
}

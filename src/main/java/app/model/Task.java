package app.model;

import java.io.Serializable;

/**
 * A module's task, as CourseInfoTask reads it.
 */
public class Task implements Serializable {
    public int id;
    public String name;
}

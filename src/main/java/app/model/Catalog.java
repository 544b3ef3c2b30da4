/*
 * Serializable holder for CourseMessage entries, which start as an empty list.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds catalog entries.
 *
 */
public class Catalog implements Serializable {

    public List<CourseMessage> messages = new ArrayList<>();

}

/*
 * Serializable wrapper for a list of Course objects, which starts empty.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Nastavni plan
 *
 */
public class Roster implements Serializable {

    public List<Course> members = new ArrayList<>();

}

/*
 * Groups Book entries under a label: either an empty list with a given label, or a given list with
 * an empty label.
 */
package app.model.dto;

import app.model.parcel.Book;

import java.util.ArrayList;
import java.util.List;

public class LocationSet {
    public List<Book> locations;
    public String label;

    public LocationSet(String label) {
        this.locations = new ArrayList<>();
        this.label = label;
    }

    public LocationSet(List<Book> locations) {
        this.locations = locations;
        this.label = "";
    }
}

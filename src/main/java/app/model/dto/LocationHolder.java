/*
 * Wraps one Book in a mutable public location field.
 */
package app.model.dto;

import app.model.parcel.Book;

public class LocationHolder {
    public Book location;

    public LocationHolder(Book location) {
        this.location = location;
    }
}

/*
 * Wraps one BookCopy in a mutable public field.
 */
package app.model.dto;

import app.model.parcel.BookCopy;

public class BookCopyHolder {
    public BookCopy copy;

    public BookCopyHolder(BookCopy copy) {
        this.copy = copy;
    }
}

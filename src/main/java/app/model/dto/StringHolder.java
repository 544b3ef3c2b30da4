/*
 * Wraps one String in a mutable public value field.
 */
package app.model.dto;

public class StringHolder {
    public String value;

    public StringHolder(String value) {
        this.value = value;
    }
}

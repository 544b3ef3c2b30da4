/*
 * Holds a loaded value with a message and an extra string, all set by the constructor.
 */
package app.api;

public class Resource<D> {
    public D data;
    public String message;
    public String extra;

    public Resource(D data, String message, String extra) {
        this.data = data;
        this.message = message;
        this.extra = extra;
    }
}

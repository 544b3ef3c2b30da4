/*
 * Wraps one string passed in at construction.
 */
package app.finance.request;

public class TextQuery {
    public String text;

    public TextQuery(String text) {
        this.text = text;
    }
}

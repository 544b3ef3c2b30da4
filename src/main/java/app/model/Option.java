/*
 * Plain holder for an option's id, label and value. The label and value start as empty strings.
 */
package app.model;

public final class Option {

    public int id;
    public String label = "";
    public String value = "";

}

/*
 * Serializable score record with a label, value, maximum and pass flag.
 */
package app.model;

import java.io.Serializable;

public class Score implements Serializable {
    public int id;
    public String label;
    public int value;
    public int maxValue;
    public boolean passed;
}

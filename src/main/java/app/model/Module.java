/*
 * Serializable module record holding an id, name, description and order.
 */
package app.model;

import java.io.Serializable;

public class Module implements Serializable {
    public int id;
    public String name;
    public String description;
    public int order;
}

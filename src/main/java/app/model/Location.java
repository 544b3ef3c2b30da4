package app.model;

import java.io.Serializable;

/**
 * Serializable place record; name, city and address may each be null.
 */
public class Location implements Serializable {
    public String name;
    public String city;
    public String address;

    // A wall post author's name and picture URL.
    public String firstName;
    public String lastName;
    public String picture;
}

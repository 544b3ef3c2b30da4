/*
 * Serializable holder for a contact's name, email and phone.
 */
package app.model;

import java.io.Serializable;

/**
 * Model for Contact.
 *
 */
public class Contact implements Serializable {

    public String name;
    public String email;
    public String phone;

}

package app.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Profile implements Serializable {
    public String firstName;
    public String lastName;
    public String phone;
    public String email;
    public String city;
    public String country;
    public String street;
    public boolean verified;
    public String website;
    public String avatar;
    public String fax;
    public int age;
    public boolean active = false;

    public Profile(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    /**
     * Parameter order is street, city, firstName, country, lastName. Swapped string arguments
     * still compile.
     */
    public Profile(String street, String city, String firstName, String country, String lastName) {
        this.street = street;
        this.city = city;
        this.country = country;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    /**
     * Both null and empty count as no phone; hasEmail follows the same rule.
     */
    public boolean hasPhone() {
        return phone != null && phone.length() > 0;
    }

    public boolean hasEmail() {
        return email != null && email.length() > 0;
    }
}

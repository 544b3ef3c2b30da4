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
    /** Sign-in name and password. */
    public String username;
    public String password;
    /** Key of the server session, sent with later calls; null when not signed in. */
    public String pk;
    public String uid;
    public String courseStartDate;
    public String pauseDate;
    public int codexAccepted;
    public boolean notificationsEnabled;
    public String studyTypeUid;
    /** Whether the profile photo (phone) changed since the main screen showed it. */
    public boolean photoChanged;

    public Profile(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public Profile(String firstName, String lastName, String username, String email, String password) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.username = username;
        this.email = email;
        this.password = password;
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

    /** Signed in when the server gave a session key. */
    public boolean isLoggedIn() {
        return pk != null && pk.length() > 0;
    }
}

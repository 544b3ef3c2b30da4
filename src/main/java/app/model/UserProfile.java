/*
 * Serializable user profile holder. The second constructor fills it from a WatchRecord by
 * position, not by meaning: token gets the record's formatted created date, uid gets its course
 * name, role gets its watchId and avatarPath gets its streamName.
 */
package app.model;

import app.exam.model.WatchRecord;

import java.io.Serializable;

/**
 * Data model for user profile.
 *
 */
public class UserProfile implements Serializable {

    public String name;
    public String email;
    public String token;
    public String uid;
    public int role;
    public String avatarPath;

    public UserProfile() {
    }

    public UserProfile(WatchRecord record) {
        name = record.title;
        email = record.description;
        token = record.getFormattedCreatedDate();
        uid = record.getCourseName();
        role = record.watchId;
        avatarPath = record.streamName;
    }

}

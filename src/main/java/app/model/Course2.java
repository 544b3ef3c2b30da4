/*
 * Serializable course record. Its four lists (lessons, exams, materials and announcements) start
 * empty, so callers can add to them at once without a null check.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Model for course
 *
 */
public class Course2 implements Serializable {
    public int id;
    public String name;
    public String code;
    public boolean active;
    public String description;
    public boolean hasRepo;
    public List<Section> lessons = new ArrayList<>();
    public List<Test> exams = new ArrayList<>();
    public List<Attachment2> materials = new ArrayList<>();
    public List<Assignment> announcements = new ArrayList<>();
}

package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's courses, active ones first, as the course list screen last loaded them.
 */
@SuppressWarnings("serial")
public class CourseStore implements Serializable {
	public List<Course> courses = new ArrayList<Course>();
}

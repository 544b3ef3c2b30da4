package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class Session implements Serializable {

	public Profile profile;
	public List<Lesson> questions = new ArrayList<Lesson>();
	public List<Category> options = new ArrayList<Category>();
	public List<Maintenance> answers = new ArrayList<Maintenance>();
	public Roster progress = new Roster();
	public Catalog summary = new Catalog();
	/** The courses the course list screen loaded last. */
	public CourseStore courseStore = new CourseStore();

	/**
	 * Empties every list and the nested progress and summary collections in place, and drops the
	 * profile. The container objects themselves are kept.
	 */
	public void clear() {
		progress.members.clear();
		summary.entries.clear();
		questions.clear();
		options.clear();
		answers.clear();
		courseStore.courses.clear();
		profile = null;
	}
}

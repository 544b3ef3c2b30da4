package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class Session implements Serializable {

	public Profile profile;
	public List<Lesson> chatSessions = new ArrayList<Lesson>();
	public List<Category> forums = new ArrayList<Category>();
	public List<Maintenance> liveSessions = new ArrayList<Maintenance>();
	public Roster progress = new Roster();
	public Catalog mailbox = new Catalog();
	/** The courses the course list screen loaded last. */
	public CourseStore courseStore = new CourseStore();

	/**
	 * Empties every list and the nested progress and mailbox collections in place, and drops the
	 * profile. The container objects themselves are kept.
	 */
	public void clear() {
		progress.members.clear();
		mailbox.messages.clear();
		chatSessions.clear();
		forums.clear();
		liveSessions.clear();
		courseStore.courses.clear();
		profile = null;
	}
}

/*
 * Serializable course record with many server-supplied fields and lists of sub-courses, modules,
 * groups, posts and members. A few reads are derived from those fields: a formatted end date,
 * finished status, availability, and pause state. Two mutators reactivate the course.
 */
package app.model;

import app.api.DateFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class Course implements Serializable {

	public int id;
	public String name;
	public String description;
	public int timestamp;
	/**
	 * level starts at 1 rather than 0.
	 */
	public int level = 1;
	public boolean pinned = false;

	public boolean read;

	public String note;
	public String code;
	public boolean hidden;

	public boolean active = true;
	public boolean archived;
	public List<Course2> courses = new ArrayList<Course2>();

	public int position;
	public boolean deleted;

	public int count;
	public boolean locked = false;

	public int historyId;

	public List<Group2> groups = new ArrayList<Group2>();
	public List<Group2> archivedGroups = new ArrayList<Group2>();
	public int pendingCount;

	public List<UserProfile> members = new ArrayList<UserProfile>();
	public boolean premium;
	public int duration;
	public int status;
	public int capacity;
	public int enrolled;
	public int parentId;
	public int credits;
	public int gradeLevel;
	public int rank;
	public int sortOrder;
	public int semester;
	public int ordinal;
	public boolean favorite;
	public boolean visible;

	public int courseId;
	public int courseHistoryId;
	public String title;
	public int credit;
	public int accomplishedPercent;
	public int type;
	public boolean pausable;
	public int extendMode;
	public String logoUrl;
	public int startDate;
	public int endDate;
	public boolean hasFixedStart;
	public boolean hasArchive;
	public boolean hasRepo;
	public int completed;
	public int durationDays;
	public int assignmentType;
	public int required;
	public boolean canRequestCertificate;
	public boolean courseTest;
	public boolean test;
	public int openingCount;
	public int openingLimit;
	public int accomplishedLimit;
	public int accomplishedCount;
	public String testEndDate;
	public boolean hasWall;
	public int wallCourseId;
	public int wallId;
	public int pauseDaysLeft;
	public boolean detailsOnly;
	public boolean testInProgress;
	public boolean testPending;
	/**
	 * running defaults to true, so a newly created course is not reported as paused.
	 */
	public boolean running = true;
	public boolean activated;
	public boolean extended;
	public List<Course2> modules = new ArrayList<Course2>();
	public List<Group2> wallPosts = new ArrayList<Group2>();
	public List<Group2> allPosts = new ArrayList<Group2>();
	public List<UserProfile> archives = new ArrayList<UserProfile>();

	public String getFormattedDate() {
		// A hidden course shows no date at all. Otherwise endDate is read as epoch seconds.
		if (hidden) {
			return "";
		}
		// endDate is in seconds and is widened to long before the multiply, so large values
		// cannot overflow int. Example: 86400 becomes 86400000 ms.
		return DateFormatter.format("dd.MM.yyyy", endDate * 1000L);
	}

	public boolean isFinished() {
		// Only status 4 is treated as finished. Every other value, including the default 0, is
		// not.
		return (status == 4);
	}

	public boolean isAvailable() {
		// True when the course is unread, or when it is read and pendingCount is 0. For example,
		// read with pendingCount 2 gives false.
		return !read || pendingCount == 0;
	}

	public boolean isPaused() {
		// A paused course is one that is not running.
		return !running;
	}

	public void extend() {
		// An extended course is active again.
		active = true;
	}

	/**
	 * Marking the course read also sets active, so a read course is active until something clears
	 * the flag again.
	 */
	public void markAsRead() {
		read = true;
		active = true;
	}

	@Override
	public String toString() {
		return name;
	}
}

/*
 * Serializable course unit record with layout fields, tracking counters and a list of progress
 * records. hasItems and isWatched answer from the itemCount and openCount counters.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Section implements Serializable {
	public int id;
	public String name;
	public String title;
	public String description;
	public int order;
	public int position = 0;
	public String comment = "";
	public int itemCount;
	public int depth;
	public int offset;

	public int supervisorId;
	public int readTime;
	public int spentTime;
	public int openCount;
	public int trackingMode;
	public String noteId;
	public int completed;
	public int state;
	public List<ProgressRecord> items = new ArrayList<ProgressRecord>();

	public boolean hasItems() {
		// Reads the itemCount counter, not the size of items, so the two can disagree.
		return itemCount > 0;
	}

	/**
	 * A unit counts as watched once it has been opened.
	 */
	public boolean isWatched() {
		return openCount > 0;
	}
}

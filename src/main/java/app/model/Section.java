package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Section implements Serializable {
	public int id;
	public String title;
	public String description;
	public int order;
	public int position = 0;
	public String comment = "";
	public int itemCount;
	public int depth;
	public int offset;

	public List<ProgressRecord> items = new ArrayList<ProgressRecord>();

	/**
	 * Reads the itemCount field, not the size of items; nothing here keeps the two in step.
	 */
	public boolean hasItems() {
		return itemCount > 0;
	}
}

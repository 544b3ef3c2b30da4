/*
 * Serializable assignment record holding its identity, description, grading and lock state, and an
 * optional picked file. toString prints only the id and the name.
 */
package app.model;

import app.assignment.ui.PickedFile;

import java.io.Serializable;

public class Assignment implements Serializable {

	public int id;
	public String name;
	public int status;
	public String description;
	public boolean submitted;
	public int maxPoints;
	public PickedFile attachment;
	public String attachmentName;
	/**
	 * comment and fileLink start empty instead of null, so callers can read them without a null
	 * check.
	 */
	public String comment = "";
	public String fileLink = "";
	public boolean graded = false;
	public boolean locked = false;

	public Assignment() {
	}

	public Assignment(int id) {
		this.id = id;
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("[Assignment ");
		b.append("id=[" + id + "]");
		b.append(", naziv=[" + name + "]");
		b.append("]");
		return b.toString();
	}
}

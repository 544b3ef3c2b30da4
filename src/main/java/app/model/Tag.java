/*
 * Serializable tag with an id, name and count. toString returns the name.
 */
package app.model;

import java.io.Serializable;

public class Tag implements Serializable {

	public int id;
	public String name;
	public int count;

	@Override 
	public String toString() {
		return name;
	}
}

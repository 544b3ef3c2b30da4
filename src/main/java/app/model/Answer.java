/*
 * Serializable answer record holding its id, order, points, type, text and value.
 */
package app.model;

import java.io.Serializable;

public class Answer implements Serializable {
	
	public int id, order, points;
	public String type, text, value;

}

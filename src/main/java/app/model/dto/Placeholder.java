/*
 * Empty class with only a no-argument constructor; it carries no data.
 */
package app.model.dto;

public class Placeholder {public Placeholder() {
}
}

package app.model;

/**
 * A module's task, as CourseInfoTask reads it: an attachment of the module (Course2.materials), which
 * the module's list opens in the task screen.
 */
public class Task extends Attachment2 {
}

/*
 * Value that pairs a course id with its display name; equality covers both fields, and toString
 * gives the name for adapter views.
 */
package app.calendar.tasks.ui;

import kotlin.jvm.internal.Intrinsics;

public final class CourseItem {
    public final int id;
    public final String name;

    @Override
    public String toString() {
        // ArrayAdapter shows each element's toString, so the spinner displays the name.
        return this.name;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CourseItem) {
                CourseItem item = (CourseItem) other;
                if (id == item.id && Intrinsics.areEqual(name, item.name)) {
                    return true;
                }
            }

            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For id 2 this gives 62 plus the hash of the name.
        int result = id * 31;
        String currentName = name;
        return result + (currentName != null ? currentName.hashCode() : 0);
    }

    public CourseItem(int id, String name) {
        super();
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
    }

}

/*
 * A course in the FAQ course list as read by Gson, with a numeric id and a name, compared by value
 * on both fields.
 */
package app.faq;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class FaqCourse {

	@SerializedName("IDKurs") private int id;
	@SerializedName("KursNaziv")
	private String name;

	public final int getId() {
		return this.id;
	}

	public final String getName() {
		return this.name;
	}

	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof FaqCourse) {
				FaqCourse course = (FaqCourse) other;
				// Ids compare by number and names by Intrinsics.areEqual, where two nulls count as
				// equal.
				if (this.id == course.id && Intrinsics.areEqual(this.name, course.name)) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	@Override
	public int hashCode() {
		int idHash = this.id;
		String value = this.name;
		int nameHash = value != null ? value.hashCode() : 0;
		// Example: id 5 with a null name gives 5*31+0 = 155.
		return idHash * 31 + nameHash;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("FaqCourse(id=");
		builder.append(this.id);
		builder.append(", name=");
		builder.append(this.name);
		builder.append(")");
		return builder.toString();
	}
}

/*
 * One FAQ entry as read by Gson, with the JSON keys mapped to course name, question and answer,
 * and value equality over all three fields.
 */
package app.faq;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Faq {

	@SerializedName("Naziv") private String courseName;
	@SerializedName("Pitanje") private String question;
	@SerializedName("Odgovor") private String answer;

	public final String getAnswer() {
		return answer;
	}

	public final String getCourseName() {
		return courseName;
	}

	public final String getQuestion() {
		return question;
	}

	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof Faq) {
				Faq faq = (Faq) other;
				// Intrinsics.areEqual counts two nulls as equal, so entries with the same missing
				// fields still match.
				if (Intrinsics.areEqual(this.courseName, faq.courseName) && Intrinsics.areEqual(this.question, faq.question) && Intrinsics.areEqual(this.answer, faq.answer)) {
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
		String value = this.courseName;
		int courseNameHash = value != null ? value.hashCode() : 0;
		value = this.question;
		int questionHash = value != null ? value.hashCode() : 0;
		value = this.answer;
		int answerHash = value != null ? value.hashCode() : 0;
		// A null field adds 0; for example, field hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
		return (courseNameHash * 31 + questionHash) * 31 + answerHash;
	}

	@Override
	public String toString() {
		// A null field prints as the text "null".
		StringBuilder builder = new StringBuilder();
		builder.append("Faq(courseName=");
		builder.append(this.courseName);
		builder.append(", question=");
		builder.append(this.question);
		builder.append(", answer=");
		builder.append(this.answer);
		builder.append(")");
		return builder.toString();
	}
}

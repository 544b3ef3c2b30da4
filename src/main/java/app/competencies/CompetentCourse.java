/*
 * Plain record for one course, filled by Gson from the JSON keys named in @SerializedName. The
 * name is read for display and the id is read to open the course's modules. Equality, hash and
 * text form all cover the four fields.
 */
package app.competencies;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CompetentCourse {

    @SerializedName("ID")
    private int id;

    @SerializedName("IDKurs")
    private int courseId;

    @SerializedName("KursNaziv")
    private String courseName;

    @SerializedName("KursJeZavrsen")
    private int courseIsFinished;

    public final String getCourseName() {
        return courseName;
    }

    public final int getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof CompetentCourse) {
            CompetentCourse course = (CompetentCourse) other;
            // Intrinsics.areEqual compares the names null-safely, so two courses with null names
            // are equal when all three int fields also match.
            if (id == course.id && courseId == course.courseId && Intrinsics.areEqual(courseName, course.courseName) && courseIsFinished == course.courseIsFinished) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + courseId;
        // A null name adds 0, which keeps the hash consistent with equals treating two null names
        // as equal.
        result = 31 * result + (courseName != null ? courseName.hashCode() : 0);
        result = 31 * result + courseIsFinished;
        return result;
    }

    @Override
    public String toString() {
        return "CompetentCourse(id=" + id + ", courseId=" + courseId + ", courseName=" + courseName + ", courseIsFinished=" + courseIsFinished + ")";
    }
}

/*
 * Holds one course row that Gson parses from the JSON keys in the annotations, and turns its
 * credit and curriculum numbers into percent labels for the course list. equals, hashCode and
 * toString compare and print the four parsed fields by value.
 */
package app.success;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class SuccessCourse {
    @SerializedName("idistorija")
    private int courseHistoryId;
    @SerializedName("nazivKursa")
    private String courseName;
    @SerializedName("osvojenoKredita")
    private int credits;
    @SerializedName("procenatPredjenogGradiva")
    private int curriculum;

    public final int getCourseHistoryId() {
        return courseHistoryId;
    }

    public final String getCourseName() {
        return courseName;
    }

    public final int getCredits() {
        return credits;
    }

    /**
     * Appends a percent sign to the raw number without scaling, so credits 12 gives "12%".
     */
    public final String getCreditsPercent() {
        return String.valueOf(credits) + "%";
    }

    public final int getCurriculum() {
        return curriculum;
    }

    public final String getCurriculumPercent() {
        return String.valueOf(curriculum) + "%";
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SuccessCourse) {
                SuccessCourse other = (SuccessCourse) obj;
                // The name is compared null-safely, so two courses with null names and equal
                // numbers are equal; this matches hashCode, which maps a null name to 0.
                if (this.courseHistoryId == other.courseHistoryId && Intrinsics.areEqual(this.courseName, other.courseName)
                    && this.credits == other.credits && this.curriculum == other.curriculum) {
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
        // Example with id 1, a null name, credits 2 and curriculum 3: the steps give 31, 963,
        // 29856, and then 925536 after the final multiply. Large values wrap around in int
        // arithmetic.
        int result = this.courseHistoryId*31;
        String name = this.courseName;
        result = result + (name != null ? name.hashCode() : 0);
        result = result*31 + this.credits;
        result = result*31 + this.curriculum;
        // the bonus flag is always false and contributes 0
        return result*31 + 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SuccessCourse(courseHistoryId=").append(this.courseHistoryId)
            .append(", courseName=").append(this.courseName).append(", credits=").append(this.credits)
            .append(", curriculum=").append(this.curriculum).append(", bonus=").append(false).append(")");
        return builder.toString();
    }
}

/*
 * Gson-mapped record for one subject entry of the grades response: a code, a name, an attendance
 * percentage and a nested Details, MarksWrapper and Mark list chain that mirrors the JSON nesting.
 * getMarks flattens that chain for callers such as the list adapter, so they never walk the
 * wrappers themselves. Each level has value equality, a 31-based hash and a readable toString that
 * recurse into the level below. Two parsed Grades compare equal exactly when every field matches,
 * down to each Mark.
 */
package app.grades.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

public final class Grade {

    @SerializedName("ObjectCode")
    private String code;

    @SerializedName("ObjectName")
    private String name;

    @SerializedName("PercentOfAttendance")
    private double attendancePercent;

    @SerializedName("Details")
    private Details details;

    public Grade() {
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself when it exists, and a fresh empty list otherwise, so adding
     * to the result changes the Grade only in the first case.
     */
    public ArrayList<Mark> getMarks() {
        // Falls back to an empty list when any level of the nested JSON is missing.
        return details != null && details.getMarksWrapper() != null && details.getMarksWrapper().getMarks() != null
                ? details.getMarksWrapper().getMarks() : new ArrayList<>();
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) return true;

        if(other instanceof Grade) {
            Grade grade = (Grade) other;
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
            // which keeps equals consistent with the Double-based hash below.
            return Objects.equals(code, grade.code) && Objects.equals(name, grade.name) && Double.compare(attendancePercent, grade.attendancePercent) == 0 && Objects.equals(details, grade.details);
        }

        return false;
    }

    @Override
    public int hashCode() {
        int result = code != null ? code.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        // Double.hashCode folds the bits of the value, so a Grade with every reference field null
        // and attendance 0.0 hashes to 0 at every step.
        result = 31 * result + Double.valueOf(attendancePercent).hashCode();
        result = 31 * result + (details != null ? details.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "Grade("
                + "code=" + code
                + ", name=" + name
                + ", attendancePercent=" + attendancePercent
                + ", details=" + details + ")";
    }

    /**
     * Middle layer for the JSON object under Details; its only content is the wrapper holding the
     * marks, and the field stays null when the key is absent.
     */
    public static final class Details {

        @SerializedName("Marks")
        private MarksWrapper marksWrapper;

        public Details() {
        }

        public MarksWrapper getMarksWrapper() {
            return marksWrapper;
        }



        @Override
        public boolean equals(Object other) {
            if (this == other) return true;

            if(other instanceof Details) {
                Details details = (Details) other;
                return Objects.equals(marksWrapper, details.marksWrapper);
            }

            return false;
        }

        @Override
        public int hashCode() {
            return marksWrapper != null ? marksWrapper.hashCode() : 0;
        }

        public String toString() {
            return "Details("
                    + "marksWrapper=" + marksWrapper + ")";
        }

        public static final class MarksWrapper {

            @SerializedName("MarkInfo")
            private ArrayList<Mark> marks;

            public MarksWrapper() {
            }

            public ArrayList<Mark> getMarks() {
                return marks;
            }



            @Override
            public boolean equals(Object other) {
                if(this == other) return true;

                if(other instanceof MarksWrapper) {
                    MarksWrapper marksWrapper = (MarksWrapper) other;
                    return Objects.equals(marks, marksWrapper.marks);
                }

                return false;
            }

            @Override
            public int hashCode() {
                return marks != null ? marks.hashCode() : 0;
            }

            public String toString() {
                return "MarksWrapper("
                        + "marks=" + marks + ")";
            }
        }
    }
}

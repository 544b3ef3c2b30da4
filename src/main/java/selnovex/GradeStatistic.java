/*
 * Gson-mapped grade averages for one course and month, with equals, hashCode and toString that all
 * compare or print the same five fields.
 */
package selnovex;

import app.util.LayoutUtils;

import com.google.gson.annotations.SerializedName;

public final class GradeStatistic {
    @SerializedName("ClassAvg")
    private float classAvg;
    @SerializedName("IdCourse")
    private int courseId;
    @SerializedName("Month")
    private int month;
    /**
     * ordinal has no getter; it only takes part in equals, hashCode and toString.
     */
    @SerializedName("Ordinal")
    private int ordinal;
    @SerializedName("StudentAvg")
    private float studentAvg;

    public final float getClassAvg() {
        return classAvg;
    }

    public final int getCourseId() {
        return courseId;
    }

    public final int getMonth() {
        return month;
    }

    public final float getStudentAvg() {
        return studentAvg;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GradeStatistic) {
                GradeStatistic gradeStatistic = (GradeStatistic) o;
                // Floats are compared with Float.compare, so NaN equals NaN while 0.0f and -0.0f
                // are different.
                if (Float.compare(this.classAvg, gradeStatistic.classAvg) == 0 && this.courseId == gradeStatistic.courseId && this.month == gradeStatistic.month && this.ordinal == gradeStatistic.ordinal && Float.compare(this.studentAvg, gradeStatistic.studentAvg) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31 and adds studentAvg's bits
        // last; e.g. both averages 0.0f, courseId 1, month 2, ordinal 3 give ((1*31+2)*31+3)*31 =
        // 31806. Overflow wraps silently in int arithmetic.
        return Float.floatToIntBits(this.studentAvg) + ((((((((Float.floatToIntBits(this.classAvg) * 31) + this.courseId) * 31) + this.month) * 31) + this.ordinal) * 31));
    }

    @Override
    public String toString() {
        StringBuilder builder = LayoutUtils.builder("GradeStatistic(classAvg=");
        builder.append(this.classAvg);
        builder.append(", courseId=");
        builder.append(this.courseId);
        builder.append(", month=");
        builder.append(this.month);
        builder.append(", ordinal=");
        builder.append(this.ordinal);
        builder.append(", studentAvg=");
        builder.append(this.studentAvg);
        builder.append(")");
        return builder.toString();
    }
}

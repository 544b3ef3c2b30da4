/*
 * Describes one module's results as Gson reads them. It holds a name, earned and maximum credits,
 * a credit percentage, a curriculum percentage, and optional nested Test, Assignment and Task
 * scores. The fields are mutable and have no initializers, so values Gson does not supply stay
 * null or 0. In particular, getTest, getAssignment and getTask can return null. The text getters
 * format numbers with String.format for display, and equals and hashCode cover all eight fields,
 * including the nested objects.
 */
package app.statistics4;

import app.util.LayoutUtils;
import com.google.gson.annotations.SerializedName;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class StatisticsModuleItem {

    /**
     * moduleName and the three nested objects default to null. Callers must check them before use.
     */
    @SerializedName("naziv_modula")
    private String moduleName;

    @SerializedName("osvojeno_kredita")
    private int credits;

    @SerializedName("vredi_kredita")
    private int maxCredits;

    @SerializedName("procenat_osvojeno_kredita")
    private float percentageCredits;

    @SerializedName("procenat_predjenog_gradiva")
    private int curriculumPercentage;

    @SerializedName("Testovi")
    private Test test;

    @SerializedName("Assignmenti")
    private Assignment assignment;

    @SerializedName("Taskovi")
    private Task task;

    /**
     * Holds a test score as a float percentage plus an int point count. Both are 0 unless Gson
     * sets them.
     */
    public static final class Test {

        @SerializedName("procenat_osvojeno_za_test")
        private final float pointsPercentage;

        @SerializedName("broj_bodova_za_test")
        private final int points;

        public Test() {
            this.pointsPercentage = 0.0f;
            this.points = 0;
        }

        /**
         * Prints the percentage with two decimals, a literal percent sign, and the points in
         * brackets. For example, 87.5f and 14 give "87.50% (14)". No locale is passed, so the
         * decimal separator follows the default locale.
         */
        public final String formatResult() {
            String format = String.format("%.2f%% (%d)", Arrays.copyOf(new Object[]{Float.valueOf(this.pointsPercentage), Integer.valueOf(this.points)}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(this, *args)");
            return format;
        }

        public final float getPointsPercentage() {
            return this.pointsPercentage;
        }

        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Test) {
                    Test test = (Test) o;
                    // Float.compare makes NaN equal to itself and 0.0f different from -0.0f,
                    // matching the floatToIntBits hash below.
                    if (Float.compare(this.pointsPercentage, test.pointsPercentage) == 0) {
                        if (this.points == test.points) {
                            return true;
                        }
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            // For example, 0.0f and 0 points hash to 0, because the bit pattern of 0.0f is 0.
            return (Float.floatToIntBits(this.pointsPercentage) * 31) + this.points;
        }

        public String toString() {
            StringBuilder sb = LayoutUtils.startBuilder("Test(pointsPercentage=");
            sb.append(this.pointsPercentage);
            sb.append(", points=");
            return LayoutUtils.closeWithInt(sb, this.points, ")");
        }
    }

    /**
     * Holds integer points and a mark for an assignment. Both default to 0. Equality and hashing
     * use the two values in that order.
     */
    public static final class Assignment {

        @SerializedName("broj_bodova_za_assignment")
        private final int points;

        @SerializedName("ocena_za_assignment")
        private final int mark;

        public Assignment() {
            this.points = 0;
            this.mark = 0;
        }

        public final int getMark() {
            return this.mark;
        }

        public final int getPoints() {
            return this.points;
        }

        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Assignment) {
                    Assignment assignmentVar = (Assignment) o;
                    if (this.points == assignmentVar.points) {
                        if (this.mark == assignmentVar.mark) {
                            return true;
                        }
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            return (this.points * 31) + this.mark;
        }

        public String toString() {
            StringBuilder sb = LayoutUtils.startBuilder("Assignment(points=");
            sb.append(this.points);
            sb.append(", mark=");
            return LayoutUtils.closeWithInt(sb, this.mark, ")");
        }
    }

    /**
     * Has the same shape as Assignment but lives under its own JSON keys. Instances of the two
     * classes never compare equal, because equals checks the exact class.
     */
    public static final class Task {

        @SerializedName("broj_bodova_za_task")
        private final int points;

        @SerializedName("ocena_za_task")
        private final int mark;

        public Task() {
            this.points = 0;
            this.mark = 0;
        }

        public final int getMark() {
            return this.mark;
        }

        public final int getPoints() {
            return this.points;
        }

        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Task) {
                    Task task = (Task) o;
                    if (this.points == task.points) {
                        if (this.mark == task.mark) {
                            return true;
                        }
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            return (this.points * 31) + this.mark;
        }

        public String toString() {
            StringBuilder sb = LayoutUtils.startBuilder("Task(points=");
            sb.append(this.points);
            sb.append(", mark=");
            return LayoutUtils.closeWithInt(sb, this.mark, ")");
        }
    }

    public final Assignment getAssignment() {
        return this.assignment;
    }

    public final int getCurriculumPercentage() {
        return this.curriculumPercentage;
    }

    /**
     * Gives earned/maximum and the percentage with two decimals. For example, 12, 20 and 60.0f
     * give "12/20 (60.00%)". The percentage is read from its own field, not computed from the two
     * counts.
     */
    public final String getCreditsText() {
        String format = String.format("%d/%d (%.2f%%)", Arrays.copyOf(new Object[]{Integer.valueOf(this.credits), Integer.valueOf(this.maxCredits), Float.valueOf(this.percentageCredits)}, 3));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(this, *args)");
        return format;
    }

    /**
     * For example, 45 gives "45%". The doubled percent sign prints a literal percent sign.
     */
    public final String getCurriculumText() {
        String format = String.format("%d%%", Arrays.copyOf(new Object[]{Integer.valueOf(this.curriculumPercentage)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(this, *args)");
        return format;
    }

    public final String getModuleName() {
        return this.moduleName;
    }

    /**
     * Compares name and nested objects with null-aware equality, ints with ==, and the float with
     * Float.compare. A null nested object equals only another null.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof StatisticsModuleItem) {
                StatisticsModuleItem StatisticsModuleItem = (StatisticsModuleItem) o;
                if (Intrinsics.areEqual(this.moduleName, StatisticsModuleItem.moduleName) && this.credits == StatisticsModuleItem.credits && this.maxCredits == StatisticsModuleItem.maxCredits && Float.compare(this.percentageCredits, StatisticsModuleItem.percentageCredits) == 0 && this.curriculumPercentage == StatisticsModuleItem.curriculumPercentage && Intrinsics.areEqual(this.test, StatisticsModuleItem.test) && Intrinsics.areEqual(this.assignment, StatisticsModuleItem.assignment) && Intrinsics.areEqual(this.task, StatisticsModuleItem.task)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final Task getTask() {
        return this.task;
    }

    public final Test getTest() {
        return this.test;
    }

    /**
     * Runs the 31-multiplier chain over the fields in declaration order. A null name or nested
     * object contributes 0, and taskHash stays 0 when task is null.
     */
    public int hashCode() {
        String str = this.moduleName;
        int taskHash = 0;
        int _str = (((((((((str != null ? str.hashCode() : 0) * 31) + this.credits) * 31) + this.maxCredits) * 31) + Float.floatToIntBits(this.percentageCredits)) * 31) + this.curriculumPercentage) * 31;
        Test test = this.test;
        int _test = (_str + (test != null ? test.hashCode() : 0)) * 31;
        Assignment assignment = this.assignment;
        int _assignment = (_test + (assignment != null ? assignment.hashCode() : 0)) * 31;
        Task task = this.task;
        if (task != null) {
            taskHash = task.hashCode();
        }
        return _assignment + taskHash;
    }

    public String toString() {
        StringBuilder sb = LayoutUtils.startBuilder("StatisticsModuleItem(name=");
        sb.append(this.moduleName);
        sb.append(", credits=");
        sb.append(this.credits);
        sb.append(", maxCredits=");
        sb.append(this.maxCredits);
        sb.append(", percentageCredits=");
        sb.append(this.percentageCredits);
        sb.append(", curriculumPercentage=");
        sb.append(this.curriculumPercentage);
        sb.append(", test=");
        sb.append(this.test);
        sb.append(", assignment=");
        sb.append(this.assignment);
        sb.append(", task=");
        sb.append(this.task);
        sb.append(")");
        return sb.toString();
    }
}

/*
 * Holds one module's results, which Gson parses from the JSON keys in the annotations: name,
 * points and maxPoints, curriculum and credit numbers, tests, two fractional scores and activity.
 * SuccessModuleAdapter reads it to fill one row. equals, hashCode and toString compare, hash and
 * print all nine fields by value.
 */
package app.success;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class SuccessModule {
    @SerializedName("Modul")
    private String moduleName;
    @SerializedName("osvojeno_poena")
    private int points;
    @SerializedName("vredi_kredita")
    private int maxPoints;
    @SerializedName("procenatPredjenogGradiva")
    private int curriculum;
    @SerializedName("osvojenoKredita")
    private int credits;
    @SerializedName("testovi")
    private int tests;
    /**
     * assignments and tasks are floats, and the adapter passes them unchanged to rating bars,
     * which accept fractional values such as 3.5.
     */
    @SerializedName("assignmenti")
    private float assignments;
    @SerializedName("ocena_taskovi")
    private float tasks;
    @SerializedName("aktivnost")
    private int activity;

    public final String getModuleName() {
        return this.moduleName;
    }

    public final int getPoints() {
        return this.points;
    }

    public final int getMaxPoints() {
        return this.maxPoints;
    }

    public final int getCurriculum() {
        return this.curriculum;
    }

    public final int getCredits() {
        return this.credits;
    }

    public final int getTests() {
        return this.tests;
    }

    public final float getAssignments() {
        return this.assignments;
    }

    public final float getTasks() {
        return this.tasks;
    }

    public final int getActivity() {
        return this.activity;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SuccessModule) {
                SuccessModule other = (SuccessModule) obj;
                // Floats are compared with Float.compare, so NaN equals NaN and 0.0 differs from
                // -0.0. hashCode's floatToIntBits follows the same rule, which keeps the two
                // consistent.
                if (Intrinsics.areEqual(this.moduleName, other.moduleName) && this.points == other.points
                    && this.maxPoints == other.maxPoints && this.curriculum == other.curriculum
                    && this.credits == other.credits && this.tests == other.tests
                    && Float.compare(this.assignments, other.assignments) == 0
                    && Float.compare(this.tasks, other.tasks) == 0 && this.activity == other.activity) {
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
        String name = this.moduleName;
        // A null name hashes to 0, matching equals, which treats two null names as equal.
        int result = name != null ? name.hashCode() : 0;
        result = result*31 + this.points;
        result = result*31 + this.maxPoints;
        result = result*31 + this.curriculum;
        result = result*31 + this.credits;
        result = result*31 + this.tests;
        // Each float enters the hash as its bit pattern, so 1.0f contributes 1065353216.
        result = (result*31 + Float.floatToIntBits(this.assignments))*31 + Float.floatToIntBits(this.tasks);
        return result*31 + this.activity;
    }

    @Override
    public String toString() {
        // Floats print in Java's default form, such as 3.5 or 4.0.
        String text = "SuccessModule(moduleName=" + this.moduleName + ", points=" + this.points + ", maxPoints="
            + this.maxPoints + ", curriculum=" + this.curriculum + ", credits=" + this.credits + ", tests="
            + this.tests + ", assignments=" + this.assignments + ", tasks=" + this.tasks + ", activity="
            + this.activity + ")";
        return text;
    }
}

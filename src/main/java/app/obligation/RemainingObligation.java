/*
 * Serializable Gson model grouping one course with the tests, assignments and tasks still open in
 * it. The list adapter shows its course name as a row, and the click listener passes the whole
 * object to another activity as an Intent extra. Every field starts non-null, as an empty-named
 * course and three empty lists, so a JSON object missing those keys still yields usable empty
 * values.
 */
package app.obligation;

import java.io.Serializable;
import java.util.ArrayList;

import app.util.LayoutUtils;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class RemainingObligation implements Serializable {
    @SerializedName("kurs")
    private final ObligationsCourse course = new ObligationsCourse(null, 1);
    @SerializedName("rezultati_assignmenta_po_modulu")
    private final ArrayList<ObligationsAssignment> assignments = new ArrayList<>();
    @SerializedName("rezultati_taskova_po_modulu")
    private final ArrayList<ObligationsTask> tasks = new ArrayList<>();
    @SerializedName("testovi_po_modulu")
    private final ArrayList<ObligationsTest> tests = new ArrayList<>();

    /**
     * The getters return the stored lists themselves, so callers that change them change this
     * object's state directly.
     */
    public final ArrayList<ObligationsAssignment> getAssignments() {
        return this.assignments;
    }

    public final ObligationsCourse getCourse() {
        return this.course;
    }

    public final ArrayList<ObligationsTask> getTasks() {
        return this.tasks;
    }

    public final ArrayList<ObligationsTest> getTests() {
        return this.tests;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RemainingObligation) {
                RemainingObligation remainingObligation = (RemainingObligation) obj;
                // All four fields must match, each compared null-safely, and lists are compared
                // element by element through their own equals.
                if (Intrinsics.areEqual(this.course, remainingObligation.course) && Intrinsics.areEqual(this.tests, remainingObligation.tests) && Intrinsics.areEqual(this.assignments, remainingObligation.assignments) && Intrinsics.areEqual(this.tasks, remainingObligation.tasks)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ObligationsCourse obligationsCourse = this.course;
        int tasksHash = 0;
        // Folds the four hashes in the same order as equals, as ((course * 31 + tests) * 31 +
        // assignments) * 31 + tasks. An empty-named course with three empty lists, each hashing to
        // 1, gives ((0 + 1) * 31 + 1) * 31 + 1 = 993.
        int hashCode = (obligationsCourse != null ? obligationsCourse.hashCode() : 0) * 31;
        ArrayList<ObligationsTest> arrayList = this.tests;
        int hashCode2 = (hashCode + (arrayList != null ? arrayList.hashCode() : 0)) * 31;
        ArrayList<ObligationsAssignment> arrayList2 = this.assignments;
        int hashCode3 = (hashCode2 + (arrayList2 != null ? arrayList2.hashCode() : 0)) * 31;
        ArrayList<ObligationsTask> arrayList3 = this.tasks;
        if (arrayList3 != null) {
            tasksHash = arrayList3.hashCode();
        }
        return hashCode3 + tasksHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = LayoutUtils.newBuilder("RemainingObligation(course=");
        builder.append(this.course);
        builder.append(", tests=");
        builder.append(this.tests);
        builder.append(", assignments=");
        builder.append(this.assignments);
        builder.append(", tasks=");
        builder.append(this.tasks);
        builder.append(")");
        return builder.toString();
    }
}

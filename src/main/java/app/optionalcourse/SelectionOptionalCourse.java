/*
 * Immutable record of one optional course as the server sends it, filled by Gson from the
 * annotated keys: a numeric id, name, uid, and the finished and assigned flags. copy$default
 * builds a changed copy for the check-box listener. The equals, hashCode and toString methods
 * cover all five fields in declaration order.
 */
package app.optionalcourse;

import app.util.LayoutUtils;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SelectionOptionalCourse {
    @SerializedName("IsAssigned")
    private final boolean assigned;
    @SerializedName("IsFinished")
    private final boolean finished;
    @SerializedName("Id")
    private final int id;
    @SerializedName("Name")
    private final String name;
    @SerializedName("Uid")
    private final String uid;

    // Each set bit of the mask takes that value from the source course instead of the argument.
    public static SelectionOptionalCourse copy$default(SelectionOptionalCourse selectionOptionalCourse, int i2, String str, String str2, boolean z, boolean z2, int i3) {
        // Bit 1 picks id, 2 name, 4 uid, 8 finished and 16 assigned; for example, mask 15 keeps
        // the first four from the source and uses the given assigned value.
        int i4 = (i3 & 1) != 0 ? selectionOptionalCourse.id : i2;
        if ((i3 & 2) != 0) {
            str = selectionOptionalCourse.name;
        } else {
            str = null;
        }
        if ((i3 & 4) != 0) {
            str2 = selectionOptionalCourse.uid;
        } else {
            str2 = null;
        }
        String str3 = str2;
        if ((i3 & 8) != 0) {
            z = selectionOptionalCourse.finished;
        }
        boolean z3 = z;
        if ((i3 & 16) != 0) {
            z2 = selectionOptionalCourse.assigned;
        }
        boolean z4 = z2;
        if (selectionOptionalCourse != null) {
            Intrinsics.checkNotNullParameter(str, "name");
            Intrinsics.checkNotNullParameter(str3, "uid");
            // Builds a new instance, so the source course is not modified.
            return new SelectionOptionalCourse(i4, str, str3, z3, z4);
        }
        throw null;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SelectionOptionalCourse) {
            SelectionOptionalCourse selectionOptionalCourse = (SelectionOptionalCourse) obj;
            if (this.id == selectionOptionalCourse.id && Intrinsics.areEqual(this.name, selectionOptionalCourse.name) && Intrinsics.areEqual(this.uid, selectionOptionalCourse.uid) && this.finished == selectionOptionalCourse.finished && this.assigned == selectionOptionalCourse.assigned) {
                return true;
            }
        }
        return false;
    }

    /**
     * A 31-based fold over id, name, uid, finished and assigned, counting a null string as 0 and
     * each boolean as 1 or 0; with string hashes n and u, finished true and assigned false give
     * (((id*31 + n)*31 + u)*31 + 1)*31 + 0.
     */
    public final int hashCode() {
        int i2 = this.id * 31;
        String str = this.name;
        int i3 = 0;
        int hashCode = (i2 + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.uid;
        if (str2 != null) {
            i3 = str2.hashCode();
        }
        int i4 = (hashCode + i3) * 31;
        boolean z = this.finished;
        int i5 = 0;
        if (z) {
            i5 = 1;
        }
        int i6 = (i4 + i5) * 31;
        boolean z2 = this.assigned;
        i5 = z2 ? 1 : 0;
        return i6 + i5;
    }

    public final String toString() {
        StringBuilder r = LayoutUtils.builder("SelectionOptionalCourse(id=");
        r.append(this.id);
        r.append(", name=");
        r.append(this.name);
        r.append(", uid=");
        r.append(this.uid);
        r.append(", finished=");
        r.append(this.finished);
        r.append(", assigned=");
        return LayoutUtils.appendBooleanAndToString(r, this.assigned, ")");
    }

    /**
     * Rejects a null name or uid; id and both flags accept any value.
     */
    public SelectionOptionalCourse(int i2, String str, String str2, boolean z, boolean z2) {
        Intrinsics.checkNotNullParameter(str, "name");
        Intrinsics.checkNotNullParameter(str2, "uid");
        this.id = i2;
        this.name = str;
        this.uid = str2;
        this.finished = z;
        this.assigned = z2;
    }

    /**
     * Sets whether the box is ticked in CourseAdapter, while isFinished sets whether the box can
     * be toggled.
     */
    public final boolean isAssigned() {
        return this.assigned;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }
}

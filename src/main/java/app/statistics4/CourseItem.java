/*
 * Gson model for one course row shown by StatisticsAdapter2: an ID, a name, and two whole numbers
 * the adapter prints as percentages. The fields are not final and there is no constructor, so Gson
 * fills them by reflection, and any key missing from the JSON leaves the Java default (null or 0).
 */
package app.statistics4;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class CourseItem {
    @SerializedName(value = "IstorijaKursID")
    @NotNull
    private String id;
    @SerializedName(value = "NazivKursa")
    @NotNull
    private String name;
    @SerializedName(value = "ProcenatPredjenogGradiva")
    private int curriculum;
    @SerializedName(value = "OsvojenoKredita")
    private int credits;

    @NotNull
    public final String getId() {
        return this.id;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    public final int getCurriculum() {
        return this.curriculum;
    }

    public final int getCredits() {
        return this.credits;
    }

    /**
     * Equal when both are the same object or when all four fields match. Intrinsics.areEqual
     * treats two nulls as equal, so objects missing the same strings still compare equal.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof CourseItem) {
                CourseItem that = (CourseItem) other;
                boolean same;
                if (Intrinsics.areEqual(this.id, that.id) && Intrinsics.areEqual(this.name, that.name) && this.curriculum == that.curriculum && this.credits == that.credits) {
                    same = true;
                } else {
                    same = false;
                }

                if (same) {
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
        String id = this.id;
        // Combines the fields in equals order with factor 31, counting nulls as 0. For example,
        // null id, null name, curriculum 2 and credits 3 give ((0*31+0)*31+2)*31+3 = 65.
        int result = (id != null ? id.hashCode() : 0) * 31;
        String name = this.name;
        return ((result + (name != null ? name.hashCode() : 0)) * 31 + this.curriculum) * 31 + this.credits;
    }

    @NotNull
    @Override
    public String toString() {
        // The output is labelled StatisticsCourseItem rather than with the class name.
        StringBuilder builder = (new StringBuilder()).append("StatisticsCourseItem(id=").append(this.id).append(", name=").append(this.name).append(", curriculum=").append(this.curriculum).append(", credits=");
        builder.append(this.credits).append(")");
        return builder.toString();
    }
}

/*
 * Models the server's reply to course-selection requests, filled by Gson from the JSON keys named
 * in the annotations: a validation flag, an optional error message, and a nested wrapper that
 * holds the course list. Callbacks check isNotValid first and only then read the message or the
 * wrapper. The equals, hashCode and toString methods cover all three fields, and a null field
 * equals only another null.
 */
package app.optionalcourse;

import app.util.LayoutUtils;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class OptionalSelection {
    @SerializedName("ValidationErrorMessage")
    private String errorMessage;
    @SerializedName("IsNotValid")
    private boolean notValid;
    /**
     * The JSON object under Courses holds the array under CourseDto, so the list sits one level
     * down, inside SelectionWrapper.
     */
    @SerializedName("Courses")
    private SelectionWrapper selectionWrapper;

    public static final class SelectionWrapper {
        @SerializedName("CourseDto")
        private ArrayList<SelectionOptionalCourse> selectionOptionalCourses;

        public final ArrayList<SelectionOptionalCourse> getCourses() {
            return this.selectionOptionalCourses;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if ((obj instanceof SelectionWrapper) && Intrinsics.areEqual(this.selectionOptionalCourses, ((SelectionWrapper) obj).selectionOptionalCourses)) {
                return true;
            }
            return false;
        }

        /**
         * A null list hashes to 0, matching equals, which treats two null lists as equal.
         */
        public final int hashCode() {
            ArrayList<SelectionOptionalCourse> arrayList = this.selectionOptionalCourses;
            if (arrayList != null) {
                return arrayList.hashCode();
            }
            return 0;
        }

        public final String toString() {
            StringBuilder r = LayoutUtils.builder("SelectionWrapper(selectionOptionalCourses=");
            r.append(this.selectionOptionalCourses);
            r.append(")");
            return r.toString();
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof OptionalSelection) {
            OptionalSelection optionalSelection = (OptionalSelection) obj;
            if (Intrinsics.areEqual(this.selectionWrapper, optionalSelection.selectionWrapper) && this.notValid == optionalSelection.notValid && Intrinsics.areEqual(this.errorMessage, optionalSelection.errorMessage)) {
                return true;
            }
        }
        return false;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final SelectionWrapper getSelectionWrapper() {
        return this.selectionWrapper;
    }

    /**
     * Folds wrapper, flag and message in that order with a multiplier of 31; a null wrapper and
     * null message with notValid true give (0*31 + 1)*31 + 0 = 31.
     */
    public final int hashCode() {
        SelectionWrapper selectionWrapper2 = this.selectionWrapper;
        int i2 = 0;
        int hashCode = (selectionWrapper2 != null ? selectionWrapper2.hashCode() : 0) * 31;
        boolean z = this.notValid;
        int i3 = 0;
        if (z) {
            i3 = 1;
        }
        int i4 = (hashCode + i3) * 31;
        String str = this.errorMessage;
        if (str != null) {
            i2 = str.hashCode();
        }
        return i4 + i2;
    }

    public final boolean isNotValid() {
        return this.notValid;
    }

    public final String toString() {
        StringBuilder r = LayoutUtils.builder("OptionalSelection(selectionWrapper=");
        r.append(this.selectionWrapper);
        r.append(", notValid=");
        r.append(this.notValid);
        r.append(", errorMessage=");
        return LayoutUtils.appendAndToString(r, this.errorMessage, ")");
    }
}

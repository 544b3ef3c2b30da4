/*
 * Models one course row of the schedule as Gson fills it from the JSON keys in the annotations,
 * and turns its raw codes into what a list row shows. getDateRange reformats the two date strings
 * and getTypeLabel picks a label. getStatusText and getStatusColor walk the same decision tree
 * over status, completed, daysUntilEnd and hasError to return a string and a color resource ID.
 * Both status methods set status to 0 when completed is null, and equals, hashCode and toString
 * see that change afterwards.
 */
package app.schedule;

import com.selmetec.itacademy.R;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

public final class ScheduleCourse {

    @SerializedName("ID")
    private int id;

    @SerializedName("IDKurs")
    private int courseId;

    @SerializedName("Kurs")
    private String name;

    @SerializedName("Tip")
    private int type;

    @SerializedName("TipDodele")
    private int addType;

    @SerializedName("DatumPocetka")
    private String startDate;

    @SerializedName("DatumZavrsetka")
    private String endDate;

    @SerializedName("DatumDodele")
    private long addDate;

    @SerializedName("HasError")
    private int hasError;

    @SerializedName("DaniDoZavrsetka")
    private int daysUntilEnd;

    /**
     * Boxed so that a missing or null JSON value stays null, which the status methods treat
     * differently from 0.
     */
    @SerializedName("zavrsen")
    private Integer completed;

    @SerializedName("Status")
    private int status;

    /**
     * Parses both strings as yyyy-MM-dd and prints them as dd.MM.yyyy joined by " - ".
     * DateFormat.parse reads only the leading text, so a value with a time part after the date
     * still parses. If either date cannot be parsed at all, the whole range is the empty string.
     */
    public final String getDateRange() {
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat displayFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        try {
            return String.format(
                    "%s - %s",
                    displayFormat.format(isoFormat.parse(startDate)),
                    displayFormat.format(isoFormat.parse(endDate))
            );
        } catch (ParseException e) {
            return "";
        }
    }

    public final String getName() {
        return name;
    }

    /**
     * Returns a string resource ID. Trace: status 1, completed 0 and daysUntilEnd -2 give
     * schedule_course_not_completed. A null completed forces status to 0, so the result then
     * depends only on hasError. Course ID 357 gets R.string.empty in place of the completed and
     * not completed texts.
     */
    public final int getStatusText() {
        Integer completed = this.completed;
        if (completed == null) {
            status = 0;
        }
        if (status == 1) {
            if (completed != null && completed == 1) {
                return courseId == 357 ? R.string.empty : R.string.schedule_course_completed;
            }
            if (daysUntilEnd < 0) {
                return courseId == 357 ? R.string.empty : R.string.schedule_course_not_completed;
            }
            return R.string.schedule_course_in_progress;
        }
        return hasError == 1 ? R.string.schedule_course_in_making : R.string.schedule_course_not_assigned;
    }

    /**
     * Keep these branches in step with getStatusText so each text gets its matching color; the
     * inputs traced there give schedule_red.
     */
    public final int getStatusColor() {
        Integer completed = this.completed;
        if (completed == null) {
            status = 0;
        }
        if (status == 1) {
            if (completed != null && completed == 1) {
                return courseId == 357 ? R.color.schedule_some_color : R.color.schedule_blue;
            }
            if (daysUntilEnd < 0) {
                return courseId == 357 ? R.color.schedule_some_color : R.color.schedule_red;
            }
            return R.color.schedule_green;
        }
        return hasError == 1 ? R.color.schedule_silver : R.color.schedule_black;
    }

    /**
     * addType 4 takes priority over type; otherwise type 1 gives the required label and any other
     * value the optional one.
     */
    public final int getTypeLabel() {
        if (addType == 4) {
            return R.string.schedule_bonus;
        }
        return type == 1 ? R.string.schedule_required : R.string.course_optional;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScheduleCourse)) {
            return false;
        }
        ScheduleCourse other = (ScheduleCourse) o;
        return id == other.id && courseId == other.courseId && Objects.equals(name, other.name)
                && type == other.type && addType == other.addType
                && Objects.equals(startDate, other.startDate) && Objects.equals(endDate, other.endDate)
                && addDate == other.addDate && hasError == other.hasError && daysUntilEnd == other.daysUntilEnd
                && Objects.equals(completed, other.completed) && status == other.status;
    }

    @Override
    public int hashCode() {
        // Folds the same twelve fields that equals compares, using multiplier 31, and folds the
        // long addDate by XOR of its two 32-bit halves.
        int result = id * 31 + courseId;
        result = result * 31 + (name != null ? name.hashCode() : 0);
        result = result * 31 + type;
        result = result * 31 + addType;
        result = result * 31 + (startDate != null ? startDate.hashCode() : 0);
        result = result * 31 + (endDate != null ? endDate.hashCode() : 0);
        result = result * 31 + (int) (addDate ^ (addDate >>> 32));
        result = result * 31 + hasError;
        result = result * 31 + daysUntilEnd;
        result = result * 31 + (completed != null ? completed.hashCode() : 0);
        return result * 31 + status;
    }

    @Override
    public String toString() {
        return "ScheduleCourse(id=" + id + ", courseId=" + courseId + ", name=" + name + ", type=" + type
                + ", addType=" + addType + ", startDate=" + startDate + ", endDate=" + endDate
                + ", addDate=" + addDate + ", hasError=" + hasError + ", daysUntilEnd=" + daysUntilEnd
                + ", completed=" + completed + ", status=" + status + ")";
    }
}

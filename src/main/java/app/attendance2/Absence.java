/*
 * Holds one absence record that Gson reads from JSON, with each SerializedName key mapped onto a
 * private field. Only the date, subject name and excused flag have getters. The class number and
 * code are used only in equality, hashing and the string form.
 */
package app.attendance2;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class Absence {
    /**
     * The date arrives as raw text. AbsenceAdapter parses it with a yyyy-MM-dd pattern, so it must
     * begin in that form to be shown.
     */
    @SerializedName("ClassTakingDateTime")
    private String date;
    @SerializedName("ClassNumber")
    private int number;
    @SerializedName("ObjectName")
    private String name;
    @SerializedName("ObjectCode")
    private String code;
    @SerializedName("IsAbsenceExcused")
    private boolean excused;

    public final String getDate() {
        return date;
    }

    public final boolean getExcused() {
        return excused;
    }

    public final String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof Absence) {
            Absence absence = (Absence) other;
            if (!Objects.equals(this.date, absence.date)) return false;
            if (this.number != absence.number) return false;
            if (!Objects.equals(this.name, absence.name)) return false;
            if (!Objects.equals(this.code, absence.code)) return false;
            if (this.excused != absence.excused) return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, and a null string counts as 0.
        // This agrees with Objects.equals treating two nulls as equal, so equal records hash
        // alike.
        int result = ((date != null ? date.hashCode() : 0) * 31 + number) * 31;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        result = (result + (code != null ? code.hashCode() : 0)) * 31;
        return result + (excused ? 1 : 0);
    }

    @Override
    public String toString() {
        return "Absence(date=" + date + ", number=" + number + ", name=" + name + ", code=" + code
                + ", excused=" + excused + ")";
    }
}

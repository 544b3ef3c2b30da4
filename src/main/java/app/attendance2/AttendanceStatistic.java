/*
 * Carries one subject's attendance summary as read by Gson from JSON, with each response key
 * mapped to a private field. Getters expose only the name, the two absence counts and a formatted
 * attendance string. The code, planned count and raw counts otherwise serve only equality, hashing
 * and toString.
 */
package app.attendance2;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class AttendanceStatistic {
    @SerializedName("ObjectCode")
    private String code;
    @SerializedName("ObjectName")
    private String name;
    @SerializedName("NumberOfPlannedClasses")
    private int planned;
    @SerializedName("NumberOfHeldClasses")
    private int held;
    @SerializedName("NumberOfAttendedClasses")
    private int attended;
    /**
     * The percentage is taken as delivered and is not recomputed here from attended and held.
     */
    @SerializedName("PercentOfAttendance")
    private float percent;
    @SerializedName("NumberOfUnapprovedAbsence")
    private int unapprovedAbsence;
    @SerializedName("NumberOfApprovedAbsence")
    private int approvedAbsence;

    public final int getApprovedAbsence() {
        return approvedAbsence;
    }

    /**
     * Concatenates attended/held followed by the percent in brackets. For example, attended 8,
     * held 10 and percent 80.0 give "8/10 (80.0%)", because a float always prints with a decimal
     * part.
     */
    public final String getAttendanceText() {
        return attended + "/" + held + " (" + percent + "%)";
    }

    public final String getName() {
        return name;
    }

    public final int getUnapprovedAbsence() {
        return unapprovedAbsence;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof AttendanceStatistic) {
            AttendanceStatistic statistic = (AttendanceStatistic) other;
            // Float.compare makes NaN equal to itself and keeps 0.0 apart from -0.0. This matches
            // floatToIntBits in hashCode, so equal objects hash alike.
            return Objects.equals(code, statistic.code) && Objects.equals(name, statistic.name)
                    && planned == statistic.planned && held == statistic.held && attended == statistic.attended
                    && Float.compare(percent, statistic.percent) == 0
                    && unapprovedAbsence == statistic.unapprovedAbsence
                    && approvedAbsence == statistic.approvedAbsence;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = (code != null ? code.hashCode() : 0) * 31;
        // Each field is added and then multiplied by 31 in declaration order, and null name or
        // code counts as 0.
        result = ((((result + (name != null ? name.hashCode() : 0)) * 31 + planned) * 31 + held) * 31 + attended) * 31;
        return ((Float.floatToIntBits(percent) + result) * 31 + unapprovedAbsence) * 31 + approvedAbsence;
    }

    @Override
    public String toString() {
        return "AttendanceStatistic(code=" + code + ", name=" + name + ", planned=" + planned + ", held=" + held
                + ", attended=" + attended + ", percent=" + percent + ", unapprovedAbsence=" + unapprovedAbsence
                + ", approvedAbsence=" + approvedAbsence + ")";
    }
}

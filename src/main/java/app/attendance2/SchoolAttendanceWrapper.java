/*
 * Models the attendance response in the shape Gson reads it. A Statistics object holds per-subject
 * summaries and an AbsenceInfo object holds the absence list, each nested one level under its own
 * JSON key. The two list getters unwrap these layers and replace any missing level with a new
 * empty list. Equality and hashing compare both nested objects, and the nested classes compare by
 * their list alone.
 */
package app.attendance2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

public final class SchoolAttendanceWrapper {
    @SerializedName("Statistics")
    private Statistics statistics;
    @SerializedName("AbsenceInfos")
    private AbsenceInfo absenceInfo;

    /**
     * Returns the list held by Statistics itself when present, so changes to the result also
     * change this object. A fresh empty list is built on every call when either the Statistics
     * object or its list is absent.
     */
    public final ArrayList<AttendanceStatistic> getAttendanceStatistics() {
        Statistics statistics = this.statistics;
        if (statistics != null) {
            ArrayList<AttendanceStatistic> list = statistics.getAttendanceStatistics();
            if (list != null) {
                return list;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Follows the same unwrapping as getAttendanceStatistics. The live absence list is returned
     * when present, and a new empty list is returned when AbsenceInfo or its list is missing.
     */
    public final ArrayList<Absence> getAbsences() {
        AbsenceInfo absenceInfo = this.absenceInfo;
        if (absenceInfo != null) {
            ArrayList<Absence> list = absenceInfo.getAbsences();
            if (list != null) {
                return list;
            }
        }
        return new ArrayList<>();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof SchoolAttendanceWrapper) {
            SchoolAttendanceWrapper wrapper = (SchoolAttendanceWrapper) other;
            return Objects.equals(statistics, wrapper.statistics) && Objects.equals(absenceInfo, wrapper.absenceInfo);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the two nested hashes with multiplier 31, counting a null part as 0. This
        // matches equals, which treats two null parts as equal.
        int result = (statistics != null ? statistics.hashCode() : 0) * 31;
        return result + (absenceInfo != null ? absenceInfo.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SchoolAttendanceWrapper(statistics=" + statistics + ", absenceInfo=" + absenceInfo + ")";
    }

    /**
     * Holds the object stored under the AbsenceInfos key, whose inner AbsenceInfo array Gson reads
     * into the list.
     */
    public static final class AbsenceInfo {
        @SerializedName("AbsenceInfo")
        private ArrayList<Absence> absences;

        public final ArrayList<Absence> getAbsences() {
            return absences;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (other instanceof AbsenceInfo) {
                return Objects.equals(absences, ((AbsenceInfo) other).absences);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // A null list hashes to 0, consistent with Objects.equals in equals above.
            return absences != null ? absences.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "AbsenceInfo(absences=" + absences + ")";
        }
    }

    /**
     * Holds the object stored under the Statistics key, whose inner AttendanceInfo array becomes
     * the per-subject list.
     */
    public static final class Statistics {
        @SerializedName("AttendanceInfo")
        private ArrayList<AttendanceStatistic> attendanceStatistics;

        public final ArrayList<AttendanceStatistic> getAttendanceStatistics() {
            return attendanceStatistics;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (other instanceof Statistics) {
                return Objects.equals(attendanceStatistics, ((Statistics) other).attendanceStatistics);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Hashes by the list alone, with null giving 0, to match equals.
            return attendanceStatistics != null ? attendanceStatistics.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Statistics(attendanceStatistics=" + attendanceStatistics + ")";
        }
    }
}

/*
 * Gson target for a response shaped as a Statistics object that holds a SchoolMarkStatistic array
 * of GradeStatistic entries. getSelnoVex flattens the two levels and returns an empty list when
 * data is missing. equals and hashCode compare by content, and a null member equals only another
 * null.
 */
package selnovex;

import app.util.LayoutUtils;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class GradesStatisticsWrapper {
    @SerializedName("Statistics")
    private Statistics statistics;

    public static final class Statistics {
        @SerializedName("SchoolMarkStatistic")
        private ArrayList<GradeStatistic> selnoVex;

        public final ArrayList<GradeStatistic> getSelnoVex() {
            return this.selnoVex;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Statistics) {
                    Statistics statistics = (Statistics) o;
                    // Intrinsics.areEqual is null-safe, so two instances with null lists are
                    // equal.
                    if (Intrinsics.areEqual(this.selnoVex, statistics.selnoVex)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A null list hashes to 0, consistent with two nulls being equal.
            ArrayList<GradeStatistic> arrayList = this.selnoVex;
            if (arrayList != null) {
                return arrayList.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            StringBuilder builder = LayoutUtils.builder("Statistics(selnoVex=");
            builder.append(this.selnoVex);
            builder.append(")");
            return builder.toString();
        }
    }

    public final ArrayList<GradeStatistic> getSelnoVex() {
        ArrayList<GradeStatistic> selnoVex;
        Statistics statistics2 = this.statistics;
        // A new empty list is returned when either level is missing, so callers can iterate
        // without null checks; anything added to that fresh list is not kept.
        return (statistics2 == null || (selnoVex = statistics2.getSelnoVex()) == null) ? new ArrayList<>() : selnoVex;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GradesStatisticsWrapper) {
                GradesStatisticsWrapper gradesStatisticsWrapper = (GradesStatisticsWrapper) o;
                if (Intrinsics.areEqual(this.statistics, gradesStatisticsWrapper.statistics)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Statistics statistics2 = this.statistics;
        if (statistics2 != null) {
            return statistics2.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = LayoutUtils.builder("GradesStatisticsWrapper(statistics=");
        builder.append(this.statistics);
        builder.append(")");
        return builder.toString();
    }
}

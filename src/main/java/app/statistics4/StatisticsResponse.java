/*
 * Is the top-level shape of a statistics reply as Gson reads it. It holds an overall totals
 * object, one StatisticsData2 record and a Courses group. The three top-level fields have no
 * initializers, so each getter can return null when the key is absent. Courses splits course items
 * into three lists and starts them empty, so a missing list key leaves an empty list rather than
 * null.
 */
package app.statistics4;

import app.util.LayoutUtils;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class StatisticsResponse {

    @SerializedName("UkupnaStatistika")
    private StatisticsTotals totalStatistics;

    @SerializedName("StatistikaPodaci")
    private StatisticsData2 statisticsData;

    @SerializedName("Kursevi")
    private Courses courses;

    /**
     * Groups course items by the three JSON keys. It gives value equality and hashing over the
     * lists in the order required, optional, bonus.
     */
    public static final class Courses {

        @SerializedName("obavezni")
        private final ArrayList<CourseItem> required;

        @SerializedName("izborni")
        private final ArrayList<CourseItem> optional;

        @SerializedName("bonus")
        private final ArrayList<CourseItem> bonus;

        /**
         * Starts all three lists empty so that getters return a list even when the JSON omits a
         * key. The null checks on freshly built lists cannot throw.
         */
        public Courses() {
            ArrayList<CourseItem> required = new ArrayList<>();
            ArrayList<CourseItem> optional = new ArrayList<>();
            ArrayList<CourseItem> bonus = new ArrayList<>();
            Intrinsics.checkNotNullParameter(required, "required");
            Intrinsics.checkNotNullParameter(optional, "optional");
            Intrinsics.checkNotNullParameter(bonus, "bonus");
            this.required = required;
            this.optional = optional;
            this.bonus = bonus;
        }

        /**
         * Returns the stored list itself, not a copy, so any change by the caller alters this
         * object and its hash.
         */
        public final ArrayList<CourseItem> getBonus() {
            return this.bonus;
        }

        public final ArrayList<CourseItem> getOptional() {
            return this.optional;
        }

        public final ArrayList<CourseItem> getRequired() {
            return this.required;
        }

        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Courses) {
                    Courses Courses = (Courses) o;
                    // ArrayList equality is element by element in order. The same items in a
                    // different order make two Courses unequal.
                    if (Intrinsics.areEqual(this.required, Courses.required) && Intrinsics.areEqual(this.optional, Courses.optional) && Intrinsics.areEqual(this.bonus, Courses.bonus)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Combines the three list hashes with factor 31 and uses 0 for a null list. A list's hash
         * depends on its items, so it changes if the lists are modified.
         */
        public int hashCode() {
            ArrayList<CourseItem> requiredList = this.required;
            int bonusHash = 0;
            int requiredPart = (requiredList != null ? requiredList.hashCode() : 0) * 31;
            ArrayList<CourseItem> optionalList = this.optional;
            int optionalPart = (requiredPart + (optionalList != null ? optionalList.hashCode() : 0)) * 31;
            ArrayList<CourseItem> bonusList = this.bonus;
            if (bonusList != null) {
                bonusHash = bonusList.hashCode();
            }
            return optionalPart + bonusHash;
        }

        public String toString() {
            StringBuilder sb = LayoutUtils.startBuilder("Courses(required=");
            sb.append(this.required);
            sb.append(", optional=");
            sb.append(this.optional);
            sb.append(", bonus=");
            sb.append(this.bonus);
            sb.append(")");
            return sb.toString();
        }
    }

    public final Courses getCourses() {
        return this.courses;
    }

    public final StatisticsTotals getTotalStatistics() {
        return this.totalStatistics;
    }

    public final StatisticsData2 getStatisticsData() {
        return this.statisticsData;
    }
}

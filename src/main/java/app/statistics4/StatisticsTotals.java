/*
 * Gson model for four progress totals, each a StatisticsTotalItem holding a total and a finished
 * count; the getters return the stored item objects. The no-argument constructor starts all four
 * as zero items, so a key missing from the JSON still yields a non-null item. The nested item's
 * three-argument constructor takes a mask that can force either count to zero, and its no-argument
 * form uses the mask that zeroes both.
 */
package app.statistics4;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StatisticsTotals {
    @SerializedName(value = "obavezni")
    @NotNull
    private final StatisticsTotals.StatisticsTotalItem required;
    @SerializedName(value = "izborni")
    @NotNull
    private final StatisticsTotals.StatisticsTotalItem optional;
    @SerializedName(value = "engleski")
    @NotNull
    private final StatisticsTotals.StatisticsTotalItem english;
    @SerializedName(value = "bonus")
    @NotNull
    private final StatisticsTotals.StatisticsTotalItem bonus;

    @NotNull
    public final StatisticsTotals.StatisticsTotalItem getRequired() {
        return this.required;
    }

    @NotNull
    public final StatisticsTotals.StatisticsTotalItem getOptional() {
        return this.optional;
    }

    @NotNull
    public final StatisticsTotals.StatisticsTotalItem getEnglish() {
        return this.english;
    }

    @NotNull
    public final StatisticsTotals.StatisticsTotalItem getBonus() {
        return this.bonus;
    }

    public StatisticsTotals() {
        // Mask 3 sets both bits, so whatever the first two arguments are, each item starts at
        // total 0, finished 0.
        StatisticsTotals.StatisticsTotalItem required = new StatisticsTotals.StatisticsTotalItem(0, 0, 3);
        StatisticsTotals.StatisticsTotalItem optional = new StatisticsTotals.StatisticsTotalItem(0, 0, 3);
        StatisticsTotals.StatisticsTotalItem english = new StatisticsTotals.StatisticsTotalItem(0, 0, 3);
        StatisticsTotals.StatisticsTotalItem bonus = new StatisticsTotals.StatisticsTotalItem(0, 0, 3);
        this.required = required;
        this.optional = optional;
        this.english = english;
        this.bonus = bonus;
    }

    /**
     * A finished count against a total. Nothing here checks that finished stays at or below total,
     * or that either count is non-negative.
     */
    public static final class StatisticsTotalItem {
        @SerializedName(value = "ukupno")
        private final int total;
        @SerializedName(value = "zavrseno")
        private final int finished;

        public final int getTotal() {
            return this.total;
        }

        public final int getFinished() {
            return this.finished;
        }

        // bit 1 of defaultMask resets total to 0, bit 2 resets finished to 0
        public StatisticsTotalItem(int total, int finished, int defaultMask) {
            // Examples: (5, 2, 1) gives total 0, finished 2; (5, 2, 2) gives total 5, finished 0;
            // (5, 2, 0) keeps 5 and 2; mask 3 zeroes both. Bits above the lowest two are ignored.
            if ((defaultMask & 1) != 0) {
                total = 0;
            }

            if ((defaultMask & 2) != 0) {
                finished = 0;
            }

            this.total = total;
            this.finished = finished;
        }

        /**
         * Gson uses this constructor, so an item present in the JSON but missing a count key ends
         * with that count at 0.
         */
        public StatisticsTotalItem() {
            this(0, 0, 3);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof StatisticsTotals.StatisticsTotalItem) {
                    StatisticsTotals.StatisticsTotalItem that = (StatisticsTotals.StatisticsTotalItem) other;
                    boolean same;
                    // Two items are equal exactly when both counts match.
                    if (this.total == that.total && this.finished == that.finished) {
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
            // For example, total 4 and finished 1 give 4*31+1 = 125. Only the two compared ints
            // feed the hash, so equal items always share it.
            return this.total * 31 + this.finished;
        }

        @NotNull
        @Override
        public String toString() {
            StringBuilder builder = (new StringBuilder()).append("StatisticsTotalItem(total=").append(this.total).append(", finished=");
            builder.append(this.finished).append(")");
            return builder.toString();
        }
    }
}

/*
 * Holds two integer counts read by Gson from the JSON keys shown. It has value equality, a
 * 31-based hash and a text dump. The constructor takes a bit mask that can force either count to
 * 0.
 */
package app.statistics4;

import app.util.LayoutUtils;
import com.google.gson.annotations.SerializedName;

public final class StatisticsLiveClass {

    @SerializedName("Obavezni")
    private final int required;

    @SerializedName("Neobavezni")
    private final int optional;

    // A set bit in defaultsMask replaces the matching argument with 0.
    public StatisticsLiveClass(int required, int optional, int defaultsMask) {
        // Bit 1 governs required and bit 2 governs optional. For example, (5, 7, 2) yields
        // required 5 and optional 0, and (5, 7, 0) keeps both values.
        int requiredValue = (defaultsMask & 1) != 0 ? 0 : required;
        int optionalValue = (defaultsMask & 2) != 0 ? 0 : optional;
        this.required = requiredValue;
        this.optional = optionalValue;
    }

    /**
     * Passes mask 3, so both counts are 0 no matter what the first two arguments are.
     */
    public StatisticsLiveClass() {
        this(0, 0, 3);
    }

    public final int getOptional() {
        return this.optional;
    }

    public final int getRequired() {
        return this.required;
    }

    public boolean equals(Object O) {
        if (this != O) {
            if (O instanceof StatisticsLiveClass) {
                StatisticsLiveClass StatisticsLiveClass = (StatisticsLiveClass) O;
                if (this.required == StatisticsLiveClass.required) {
                    if (this.optional == StatisticsLiveClass.optional) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * For example, required 2 and optional 3 give 2*31+3 = 65.
     */
    public int hashCode() {
        return (this.required * 31) + this.optional;
    }

    public String toString() {
        StringBuilder sb = LayoutUtils.startBuilder("StatisticsLiveClass(required=");
        sb.append(this.required);
        sb.append(", optional=");
        return LayoutUtils.closeWithInt(sb, this.optional, ")");
    }
}

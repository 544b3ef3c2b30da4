/*
 * Holds a duration split into days, hours, minutes and seconds, read by Gson and Serializable so
 * it can be passed where Serializable is required. formatTime turns the four values into a
 * colon-separated string. A bit mask in the constructor can force any component to 0, and the
 * no-argument constructor zeroes all four.
 */
package app.statistics4;

import app.util.LayoutUtils;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class TimeOnSystem implements Serializable {

    @SerializedName("days")
    private final int days;

    @SerializedName("hours")
    private final int hours;

    @SerializedName("minutes")
    private final int minutes;

    @SerializedName("seconds")
    private final int seconds;

    // A set bit in defaultsMask replaces the matching argument with 0.
    public TimeOnSystem(int days, int hours, int minutes, int seconds, int defaultsMask) {
        // Bits 1, 2, 4 and 8 map to days, hours, minutes and seconds. For example, mask 6 zeroes
        // hours and minutes and keeps days and seconds.
        int daysValue = (defaultsMask & 1) != 0 ? 0 : days;
        int hoursValue = (defaultsMask & 2) != 0 ? 0 : hours;
        int minutesValue = (defaultsMask & 4) != 0 ? 0 : minutes;
        int secondsValue = (defaultsMask & 8) != 0 ? 0 : seconds;
        this.days = daysValue;
        this.hours = hoursValue;
        this.minutes = minutesValue;
        this.seconds = secondsValue;
    }

    /**
     * Mask 15 has all four bits set, so every component is 0.
     */
    public TimeOnSystem() {
        this(0, 0, 0, 0, 15);
    }

    /**
     * Prints each component padded to at least two digits. Values of 100 or more print wider,
     * because %02d only sets a minimum width.
     */
    public final String formatTime() {
        String _format;
        // Days are left out when they are 0. For example, (0, 3, 7, 9) gives "03:07:09", while (2,
        // 3, 7, 9) gives "02:03:07:09".
        if (this.days == 0) {
            _format = String.format("%02d:%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(this.hours), Integer.valueOf(this.minutes), Integer.valueOf(this.seconds)}, 3));
        } else {
            _format = String.format("%02d:%02d:%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(this.days), Integer.valueOf(this.hours), Integer.valueOf(this.minutes), Integer.valueOf(this.seconds)}, 4));
        }
        Intrinsics.checkNotNullExpressionValue(_format, "java.lang.String.format(this, *args)");
        return _format;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TimeOnSystem) {
                TimeOnSystem timeOnSystem = (TimeOnSystem) o;
                if (this.days == timeOnSystem.days && this.hours == timeOnSystem.hours) {
                    if (this.minutes == timeOnSystem.minutes) {
                        if (this.seconds == timeOnSystem.seconds) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * For example, (1, 2, 3, 4) gives ((1*31+2)*31+3)*31+4 = 31810.
     */
    public int hashCode() {
        return (((((this.days * 31) + this.hours) * 31) + this.minutes) * 31) + this.seconds;
    }

    public String toString() {
        StringBuilder sb = LayoutUtils.startBuilder("TimeOnSystem(days=");
        sb.append(this.days);
        sb.append(", hours=");
        sb.append(this.hours);
        sb.append(", minutes=");
        sb.append(this.minutes);
        sb.append(", seconds=");
        return LayoutUtils.closeWithInt(sb, this.seconds, ")");
    }
}

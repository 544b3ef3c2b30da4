/*
 * Holds a days, hours, minutes and seconds span that the statistics models nest, and renders it as
 * a zero-padded clock string. The masked constructor fills in defaults, and the no-argument
 * constructor asks for every default. equals, hashCode and toString all work from the four public
 * fields. Seconds is kept as text and is only turned into a number when the span is formatted.
 */
package app.statistics2;

import java.io.Serializable;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class Duration implements Serializable {
   public final int days;
   public final int hours;
   public final int minutes;
   public final String seconds;

   // set bits of mask replace the matching argument with its default
   public Duration(int days, int hours, int minutes, String seconds, int mask) {
      // The bit values are 1 for days, 2 for hours, 4 for minutes and 8 for seconds. Mask 15,
      // which the no-argument constructor passes, yields 0, 0, 0 and "0".
      if ((mask & 1) != 0) {
         days = 0;
      }

      if ((mask & 2) != 0) {
         hours = 0;
      }

      if ((mask & 4) != 0) {
         minutes = 0;
      }

      if ((mask & 8) != 0) {
         seconds = "0";
      }

      // This check runs after the defaults are applied, so a null seconds is accepted only when
      // bit 8 is set; otherwise it throws.
      Intrinsics.checkNotNullParameter(seconds, "seconds");
      this.days = days;
      this.hours = hours;
      this.minutes = minutes;
      this.seconds = seconds;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof Duration) {
            Duration duration = (Duration)other;
            if (this.days == duration.days && this.hours == duration.hours && this.minutes == duration.minutes && Intrinsics.areEqual(this.seconds, duration.seconds)) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public int hashCode() {
      int days = this.days;
      int hours = this.hours;
      int minutes = this.minutes;
      String seconds = this.seconds;
      // A null seconds contributes 0 to the hash, matching the null-tolerant comparison in equals.
      int secondsHash = 0;
      if (seconds != null) {
         secondsHash = seconds.hashCode();
      }

      return ((days * 31 + hours) * 31 + minutes) * 31 + secondsHash;
   }

   @Override
   public String toString() {
      int secondsValue = 0;

      try {
         secondsValue = Integer.parseInt(this.seconds);
      } catch (NumberFormatException ignored) {
         // unparsable seconds are shown as zero
      }

      int days = this.days;
      String formatted;
      // With zero days the days part is left out. Hours 1, minutes 5 and seconds "7" give
      // 01:05:07, while 2 days gives 02:01:05:07. Values above 99 simply print wider.
      if (days == 0) {
         formatted = String.format("%02d:%02d:%02d", Arrays.copyOf(new Object[]{this.hours, this.minutes, secondsValue}, 3));
      } else {
         formatted = String.format("%02d:%02d:%02d:%02d", Arrays.copyOf(new Object[]{days, this.hours, this.minutes, secondsValue}, 4));
      }

      Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(this, *args)");
      return formatted;
   }

   public Duration() {
      this(0, 0, 0, null, 15);
   }
}

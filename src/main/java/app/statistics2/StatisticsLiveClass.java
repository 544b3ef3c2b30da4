/*
 * Holds a required count and an optional count, which Gson reads from the keys "Obavezni" and
 * "Neobavezni". The masked constructor picks which arguments fall back to 0, and the no-argument
 * constructor sets both to 0. equals and hashCode use exactly the two counts.
 */
package app.statistics2;

import com.google.gson.annotations.SerializedName;

public final class StatisticsLiveClass {
   @SerializedName("Obavezni")
   private final int required;
   @SerializedName("Neobavezni")
   private final int optional;

   public final int getOptional() {
      return this.optional;
   }

   public final int getRequired() {
      return this.required;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof StatisticsLiveClass) {
            StatisticsLiveClass liveClass = (StatisticsLiveClass)other;
            if (this.required == liveClass.required && this.optional == liveClass.optional) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.required * 31 + this.optional;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("StatisticsLiveClass(required=");
      builder.append(this.required);
      builder.append(", optional=");
      builder.append(this.optional);
      builder.append(")");
      return builder.toString();
   }

   // set bits of mask replace the matching argument with 0
   public StatisticsLiveClass(int required, int optional, int mask) {
      // Bit 1 covers required and bit 2 covers optional. Required 4 and optional 2 with mask 2
      // give 4 and 0, while mask 3 gives 0 and 0.
      int requiredValue = (mask & 1) != 0 ? 0 : required;
      int optionalValue = (mask & 2) != 0 ? 0 : optional;
      this.required = requiredValue;
      this.optional = optionalValue;
   }

   public StatisticsLiveClass() {
      this(0, 0, 3);
   }
}

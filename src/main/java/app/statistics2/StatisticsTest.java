/*
 * Holds one test's name and a nested Points result that Gson reads from JSON; Points carries a
 * float percentage and an integer maximum. Unlike the other models, StatisticsTest declares no
 * constructor. Its name and points therefore start as null and stay null when the JSON omits them,
 * and equals, hashCode and toString all allow for that. Points has its own no-argument constructor
 * that sets both values to zero, and it prints itself as the percentage followed by the maximum in
 * brackets.
 */
package app.statistics2;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class StatisticsTest implements Serializable {
   @SerializedName("naziv")
   private String name;
   @SerializedName("istorija_testovi_modul")
   private Points points;

   public final String getName() {
      return this.name;
   }

   public final Points getPoints() {
      return this.points;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof StatisticsTest) {
            StatisticsTest test = (StatisticsTest)other;
            if (Intrinsics.areEqual(this.name, test.name) && Intrinsics.areEqual(this.points, test.points)) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public int hashCode() {
      String name = this.name;
      int result;
      if (name != null) {
         result = name.hashCode();
      } else {
         result = 0;
      }

      // Multiplying by 31 before adding the points hash keeps the order of the two fields
      // significant, as in the other models.
      result *= 31;
      Points points = this.points;
      int pointsHash = 0;
      if (points != null) {
         pointsHash = points.hashCode();
      }

      return result + pointsHash;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("StatisticsTest(name=");
      builder.append(this.name);
      builder.append(", points=");
      builder.append(this.points);
      builder.append(")");
      return builder.toString();
   }

   public static final class Points implements Serializable {
      @SerializedName("procenat_osvojenih_poena")
      private final float percent;
      @SerializedName("maksimum_bodova")
      private final int maximum;

      public final float getPercent() {
         return this.percent;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            if (other instanceof Points) {
               Points points = (Points)other;
               // Float.compare treats NaN as equal to NaN and treats 0.0 as different from -0.0.
               // hashCode uses floatToIntBits, so the two methods agree on those cases.
               if (Float.compare(this.percent, points.percent) == 0 && this.maximum == points.maximum) {
                  return true;
               }
            }

            return false;
         }
      }

      @Override
      public int hashCode() {
         return Float.floatToIntBits(this.percent) * 31 + this.maximum;
      }

      @Override
      public String toString() {
         StringBuilder builder = new StringBuilder();
         // Percent 75.5 and maximum 20 print as 75.5% (20). The percent uses float's default text
         // form, so a value of 80 shows as 80.0%.
         builder.append("");
         builder.append(this.percent);
         builder.append("% (");
         builder.append(this.maximum);
         builder.append(")");
         return builder.toString();
      }

      public Points() {
         this.percent = 0.0F;
         this.maximum = 0;
      }
   }
}

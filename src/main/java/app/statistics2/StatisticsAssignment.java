/*
 * Holds one assignment's name and integer mark, which Gson reads from the keys "Naziv" and
 * "Ocena". equals, hashCode and toString are value-based over those two fields. The no-argument
 * constructor starts with an empty name and mark 0, and these stay when the JSON omits the keys.
 */
package app.statistics2;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class StatisticsAssignment implements Serializable {
   @SerializedName("Naziv")
   private final String name;
   @SerializedName("Ocena")
   private final int mark;

   public final int getMark() {
      return this.mark;
   }

   public final String getName() {
      return this.name;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof StatisticsAssignment) {
            StatisticsAssignment assignment = (StatisticsAssignment)other;
            // The name comparison tolerates null on either side. A StatisticsTask with the same
            // name and mark is still unequal, because the instanceof check fails.
            if (Intrinsics.areEqual(this.name, assignment.name) && this.mark == assignment.mark) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public int hashCode() {
      String name = this.name;
      int nameHash;
      if (name != null) {
         nameHash = name.hashCode();
      } else {
         nameHash = 0;
      }

      // A null name contributes 0, so the result is then just the mark.
      return nameHash * 31 + this.mark;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("StatisticsAssignment(name=");
      builder.append(this.name);
      builder.append(", mark=");
      builder.append(this.mark);
      builder.append(")");
      return builder.toString();
   }

   public StatisticsAssignment() {
      Intrinsics.checkNotNullParameter("", "name");
      this.name = "";
      this.mark = 0;
   }
}

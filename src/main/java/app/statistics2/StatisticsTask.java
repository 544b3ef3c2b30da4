/*
 * Holds one task result's name and integer mark, which Gson reads from the lowercase keys "naziv"
 * and "ocena". Gson matches keys case-sensitively, so JSON that uses the capitalised keys of
 * StatisticsAssignment leaves the defaults of an empty name and mark 0.
 */
package app.statistics2;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class StatisticsTask implements Serializable {
   @SerializedName("naziv")
   private final String name;
   @SerializedName("ocena")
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
         if (other instanceof StatisticsTask) {
            StatisticsTask task = (StatisticsTask)other;
            if (Intrinsics.areEqual(this.name, task.name) && this.mark == task.mark) {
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

      // The hash is nameHash * 31 + mark, with a null name contributing 0. With a null name and
      // mark 5 the result is 5.
      return nameHash * 31 + this.mark;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("StatisticsTask(name=");
      builder.append(this.name);
      builder.append(", mark=");
      builder.append(this.mark);
      builder.append(")");
      return builder.toString();
   }

   public StatisticsTask() {
      Intrinsics.checkNotNullParameter("", "name");
      this.name = "";
      this.mark = 0;
   }
}

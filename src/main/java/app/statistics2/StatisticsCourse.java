/*
 * Models one course's statistics entry as Gson reads it: counts and percentages, a nested
 * Duration, and per-module lists of StatisticsTest, StatisticsTask and StatisticsAssignment
 * results. The no-argument constructor seeds an empty name, zeros, a zeroed Duration and three
 * empty lists, so absent JSON keys leave those defaults in place. The getters return the stored
 * objects directly, including the mutable lists. equals, hashCode and toString treat all twelve
 * fields as the value and start with bonus, even though it is declared last.
 */
package app.statistics2;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class StatisticsCourse implements Serializable {
   @SerializedName("KursNaziv")
   private final String name;
   @SerializedName("BrojOtvaranja")
   private final int openingCount;
   @SerializedName("provedenoVreme")
   private final Duration timeOnSystem;
   @SerializedName("procenatKrediti")
   private final int credits;
   /**
    * This field uses the same JSON key as the curriculum field in Statistics, so one key name
    * serves both levels.
    */
   @SerializedName("procenatGradivo")
   private final int curriculum;
   @SerializedName("prosecne_chat_konsultacije")
   private final int liveChat;
   @SerializedName("zakazane_chat_konsultacije")
   private final int maxLiveChat;
   @SerializedName("broj_poruka")
   private final int messages;
   /**
    * The three lists keep JSON array order. That order matters to equals and hashCode, because
    * ArrayList compares and hashes element by element.
    */
   @SerializedName("testovi_po_modulu")
   private final ArrayList<StatisticsTest> statisticsTests;
   @SerializedName("rezultati_taskova_po_modulu")
   private final ArrayList<StatisticsTask> statisticsTasks;
   @SerializedName("rezultati_assignmenta_po_modulu")
   private final ArrayList<StatisticsAssignment> statisticsAssignments;
   public final boolean bonus;

   public final int getCredits() {
      return this.credits;
   }

   public final int getCurriculum() {
      return this.curriculum;
   }

   public final int getLiveChat() {
      return this.liveChat;
   }

   public final int getMaxLiveChat() {
      return this.maxLiveChat;
   }

   public final int getMessages() {
      return this.messages;
   }

   public final String getName() {
      return this.name;
   }

   public final int getOpeningCount() {
      return this.openingCount;
   }

   public final ArrayList<StatisticsAssignment> getStatisticsAssignments() {
      return this.statisticsAssignments;
   }

   public final ArrayList<StatisticsTask> getStatisticsTasks() {
      return this.statisticsTasks;
   }

   public final ArrayList<StatisticsTest> getStatisticsTests() {
      return this.statisticsTests;
   }

   public final Duration getTimeOnSystem() {
      return this.timeOnSystem;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof StatisticsCourse) {
            StatisticsCourse course = (StatisticsCourse)other;
            // bonus is checked first, then the remaining fields in declaration order. The list
            // comparisons delegate to each element's own equals.
            if (this.bonus == course.bonus && Intrinsics.areEqual(this.name, course.name) && this.openingCount == course.openingCount && Intrinsics.areEqual(this.timeOnSystem, course.timeOnSystem) && this.credits == course.credits && this.curriculum == course.curriculum && this.liveChat == course.liveChat && this.maxLiveChat == course.maxLiveChat && this.messages == course.messages && Intrinsics.areEqual(this.statisticsTests, course.statisticsTests) && Intrinsics.areEqual(this.statisticsTasks, course.statisticsTasks) && Intrinsics.areEqual(this.statisticsAssignments, course.statisticsAssignments)) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public int hashCode() {
      int fieldHash;
      // The hash starts from 1 or 0 for bonus. Each later field is folded in with the 31
      // multiplier in the same order equals uses, and every null object adds 0.
      int result = (this.bonus ? 1 : 0) * 31;
      String name = this.name;
      if (name != null) {
         fieldHash = name.hashCode();
      } else {
         fieldHash = 0;
      }

      result = ((result + fieldHash) * 31 + this.openingCount) * 31;
      Duration timeOnSystem = this.timeOnSystem;
      if (timeOnSystem != null) {
         fieldHash = timeOnSystem.hashCode();
      } else {
         fieldHash = 0;
      }

      result = ((((((result + fieldHash) * 31 + this.credits) * 31 + this.curriculum) * 31 + this.liveChat) * 31 + this.maxLiveChat) * 31 + this.messages) * 31;
      ArrayList<StatisticsTest> tests = this.statisticsTests;
      if (tests != null) {
         fieldHash = tests.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      ArrayList<StatisticsTask> tasks = this.statisticsTasks;
      if (tasks != null) {
         fieldHash = tasks.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      ArrayList<StatisticsAssignment> assignments = this.statisticsAssignments;
      fieldHash = 0;
      if (assignments != null) {
         fieldHash = assignments.hashCode();
      }

      return result + fieldHash;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("StatisticsCourse(bonus=");
      builder.append(this.bonus);
      builder.append(", name=");
      builder.append(this.name);
      builder.append(", openingCount=");
      builder.append(this.openingCount);
      builder.append(", timeOnSystem=");
      builder.append(this.timeOnSystem);
      builder.append(", credits=");
      builder.append(this.credits);
      builder.append(", curriculum=");
      builder.append(this.curriculum);
      builder.append(", liveChat=");
      builder.append(this.liveChat);
      builder.append(", maxLiveChat=");
      builder.append(this.maxLiveChat);
      builder.append(", messages=");
      builder.append(this.messages);
      builder.append(", statisticsTests=");
      builder.append(this.statisticsTests);
      builder.append(", statisticsTasks=");
      builder.append(this.statisticsTasks);
      builder.append(", statisticsAssignments=");
      builder.append(this.statisticsAssignments);
      builder.append(")");
      return builder.toString();
   }

   public StatisticsCourse() {
      // Mask 15 gives the all-default Duration with seconds "0", the same default that Statistics
      // uses.
      Duration timeOnSystem = new Duration(0, 0, 0, null, 15);
      ArrayList<StatisticsTest> tests = new ArrayList<>();
      ArrayList<StatisticsTask> tasks = new ArrayList<>();
      ArrayList<StatisticsAssignment> assignments = new ArrayList<>();
      // Each guard checks a value created just above, so none of them can throw here.
      Intrinsics.checkNotNullParameter("", "name");
      Intrinsics.checkNotNullParameter(timeOnSystem, "timeOnSystem");
      Intrinsics.checkNotNullParameter(tests, "statisticsTests");
      Intrinsics.checkNotNullParameter(tasks, "statisticsTasks");
      Intrinsics.checkNotNullParameter(assignments, "statisticsAssignments");
      this.bonus = false;
      this.name = "";
      this.openingCount = 0;
      this.timeOnSystem = timeOnSystem;
      this.credits = 0;
      this.curriculum = 0;
      this.liveChat = 0;
      this.maxLiveChat = 0;
      this.messages = 0;
      this.statisticsTests = tests;
      this.statisticsTasks = tasks;
      this.statisticsAssignments = assignments;
   }
}

/*
 * Models the overall statistics payload that Gson fills from JSON, mapping each key named in
 * @SerializedName onto a final field. It nests a Duration for time spent, a StatisticsLiveClass
 * with two counts and a list of StatisticsCourse entries, and each course carries its own tests,
 * tasks and assignments. The no-argument constructor seeds zeros, zero-valued nested objects and
 * an empty course list, so fields missing from the JSON keep those values instead of being null.
 * The getters only read, and equals, hashCode and toString cover all twelve fields in the same
 * order.
 */
package app.statistics2;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class Statistics {
   @SerializedName("kurs_broj_otvaranja")
   private final int openingCount;
   @SerializedName("provedeno_vreme_na_sistemu")
   private final Duration timeOnSystem;
   @SerializedName("osvojenoKredita")
   private final int credits;
   @SerializedName("UkupnoKredita")
   private final int maxCredits;
   @SerializedName("osvojeno_kredita_bonus")
   private final int bonusCredits;
   @SerializedName("max_kredita_bonus")
   private final int maxBonusCredits;
   @SerializedName("procenatGradivo")
   private final int curriculum;
   @SerializedName("broj_posecenih_chat_konsultacija")
   private final int liveChat;
   @SerializedName("broj_zakazanih_chat_konsultacija")
   private final int maxLiveChat;
   /**
    * Defaults to a StatisticsLiveClass with both counts at 0, so getLiveClass returns a non-null
    * object unless the JSON sets this key to null.
    */
   @SerializedName("live_class")
   private final StatisticsLiveClass liveClass;
   @SerializedName("broj_poslatih_poruka")
   private final int messages;
   /**
    * getCourses hands out this same mutable list, so changes made through it also change what
    * equals, hashCode and toString see here.
    */
   @SerializedName("kurs")
   private final ArrayList<StatisticsCourse> courses;

   public final int getBonusCredits() {
      return this.bonusCredits;
   }

   public final ArrayList<StatisticsCourse> getCourses() {
      return this.courses;
   }

   public final int getCredits() {
      return this.credits;
   }

   public final int getCurriculum() {
      return this.curriculum;
   }

   public final int getLiveChat() {
      return this.liveChat;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof Statistics) {
            Statistics statistics = (Statistics)other;
            // Object fields go through Intrinsics.areEqual, which treats two nulls as equal and
            // otherwise calls equals. Courses therefore compare element by element in list order.
            if (this.openingCount == statistics.openingCount && Intrinsics.areEqual(this.timeOnSystem, statistics.timeOnSystem) && this.credits == statistics.credits && this.maxCredits == statistics.maxCredits && this.bonusCredits == statistics.bonusCredits && this.maxBonusCredits == statistics.maxBonusCredits && this.curriculum == statistics.curriculum && this.liveChat == statistics.liveChat && this.maxLiveChat == statistics.maxLiveChat && Intrinsics.areEqual(this.liveClass, statistics.liveClass) && this.messages == statistics.messages && Intrinsics.areEqual(this.courses, statistics.courses)) {
               return true;
            }
         }

         return false;
      }
   }

   public final StatisticsLiveClass getLiveClass() {
      return this.liveClass;
   }

   public final int getMaxBonusCredits() {
      return this.maxBonusCredits;
   }

   public final int getMaxCredits() {
      return this.maxCredits;
   }

   @Override
   public int hashCode() {
      int result = this.openingCount;
      Duration timeOnSystem = this.timeOnSystem;
      int fieldHash = 0;
      if (timeOnSystem != null) {
         fieldHash = timeOnSystem.hashCode();
      }

      // This is a 31-multiplier chain over the fields in the order equals uses them, with each
      // null object adding 0. Int overflow just wraps around, which only changes the hash value.
      result = ((((((((result * 31 + fieldHash) * 31 + this.credits) * 31 + this.maxCredits) * 31 + this.bonusCredits) * 31 + this.maxBonusCredits) * 31 + this.curriculum) * 31 + this.liveChat) * 31 + this.maxLiveChat) * 31;
      StatisticsLiveClass liveClass = this.liveClass;
      fieldHash = 0;
      if (liveClass != null) {
         fieldHash = liveClass.hashCode();
      }

      result = ((result + fieldHash) * 31 + this.messages) * 31;
      ArrayList<StatisticsCourse> courses = this.courses;
      fieldHash = 0;
      if (courses != null) {
         fieldHash = courses.hashCode();
      }

      return result + fieldHash;
   }

   public final int getMaxLiveChat() {
      return this.maxLiveChat;
   }

   public final int getMessages() {
      return this.messages;
   }

   public final int getOpeningCount() {
      return this.openingCount;
   }

   public final Duration getTimeOnSystem() {
      return this.timeOnSystem;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Statistics(openingCount=");
      builder.append(this.openingCount);
      builder.append(", timeOnSystem=");
      builder.append(this.timeOnSystem);
      builder.append(", credits=");
      builder.append(this.credits);
      builder.append(", maxCredits=");
      builder.append(this.maxCredits);
      builder.append(", bonusCredits=");
      builder.append(this.bonusCredits);
      builder.append(", maxBonusCredits=");
      builder.append(this.maxBonusCredits);
      builder.append(", curriculum=");
      builder.append(this.curriculum);
      builder.append(", liveChat=");
      builder.append(this.liveChat);
      builder.append(", maxLiveChat=");
      builder.append(this.maxLiveChat);
      builder.append(", liveClass=");
      builder.append(this.liveClass);
      builder.append(", messages=");
      builder.append(this.messages);
      builder.append(", courses=");
      builder.append(this.courses);
      builder.append(")");
      return builder.toString();
   }

   public Statistics() {
      // Mask 15 sets every Duration argument to its default, giving 0 days, hours and minutes and
      // seconds "0". Mask 3 likewise sets both live-class counts to 0.
      Duration timeOnSystem = new Duration(0, 0, 0, null, 15);
      StatisticsLiveClass liveClass = new StatisticsLiveClass(0, 0, 3);
      ArrayList<StatisticsCourse> courses = new ArrayList<>();
      // Each of these guards checks a value built just above, so none of them can throw here.
      Intrinsics.checkNotNullParameter(timeOnSystem, "timeOnSystem");
      Intrinsics.checkNotNullParameter(liveClass, "liveClass");
      Intrinsics.checkNotNullParameter(courses, "courses");
      this.openingCount = 0;
      this.timeOnSystem = timeOnSystem;
      this.credits = 0;
      this.maxCredits = 0;
      this.bonusCredits = 0;
      this.maxBonusCredits = 0;
      this.curriculum = 0;
      this.liveChat = 0;
      this.maxLiveChat = 0;
      this.liveClass = liveClass;
      this.messages = 0;
      this.courses = courses;
   }
}

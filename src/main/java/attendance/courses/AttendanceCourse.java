/*
 * Gson model for one course's attendance counts and percentages. Its format methods turn fields
 * into display strings, such as a count with its percentage or classes held over classes planned.
 * The class has no setters or constructor, so values come from Gson, and missing keys leave 0,
 * 0.0f, false or null. Equality and hashing cover all twelve fields.
 */
package attendance.courses;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AttendanceCourse
{

  @SerializedName(value="CourseName")
  private String courseName;
  @SerializedName(value="IdCourse")
  private int courseId;
  @SerializedName(value="IsRequired")
  private boolean required;
  @SerializedName(value="LiveClassPresence")
  private int liveClassPresence;
  /**
   * Each annotation value must match its JSON key letter for letter, including spelling; only the
   * Java field name can be renamed freely.
   */
  @SerializedName(value="PhisicalPresence")
  private int physicalPresence;
  @SerializedName(value="PhisicalPresencePercent")
  private float physicalPresencePercent;
  @SerializedName(value="PresenceByPlanPercent")
  private float presenceByPlanPercent;
  @SerializedName(value="StreamPresencePercent")
  private float streamPresencePercent;
  @SerializedName(value="TotalClasses")
  private int totalClasses;
  @SerializedName(value="TotalPlaned")
  private int totalPlaned;
  @SerializedName(value="TotalPresence")
  private int totalPresence;
  @SerializedName(value="TotalPresencePercent")
  private float totalPresencePercent;


  /**
   * Pairs the live class count with streamPresencePercent: 3 and 42.5f give "3 (42.50%)" in a
   * locale that uses a dot.
   */
  public final String formatLiveClassPresence()
  {
    String str = String.format("%d (%.2f%%)", new Object[] { Integer.valueOf(this.liveClassPresence), Float.valueOf(this.streamPresencePercent) });
    return str;
  }


  /**
   * 12 and 80.0f give "12 (80.00%)".
   */
  public final String formatPhysicalPresence()
  {
    String str = String.format("%d (%.2f%%)", new Object[] { Integer.valueOf(this.physicalPresence), Float.valueOf(this.physicalPresencePercent) });
    return str;
  }


  /**
   * Gives the percentage with no count; 66.666f gives "66.67%".
   */
  public final String formatPresenceByPlanPercent()
  {
    String str = String.format("%.2f%%", new Object[] { Float.valueOf(this.presenceByPlanPercent) });
    return str;
  }

  /**
   * Shows classes held over classes planned: 14 and 15 give "14/15". There is no division, so zero
   * planned classes cause no error.
   */
  public final String formatTotalClasses()
  {
    String str = String.format("%d/%d", new Object[] { Integer.valueOf(this.totalClasses), Integer.valueOf(this.totalPlaned) });
    return str;
  }
  /**
   * 15 and 100.0f give "15 (100.00%)".
   */
  public final String formatTotalPresence()
  {
    String str = String.format("%d (%.2f%%)", new Object[] { Integer.valueOf(this.totalPresence), Float.valueOf(this.totalPresencePercent) });
    return str;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AttendanceCourse)) {
      return false;
    }
    AttendanceCourse other = (AttendanceCourse)o;
    // Float.compare keeps equals consistent with the floatToIntBits values used in hashCode.
    return Intrinsics.areEqual(this.courseName, other.courseName)
        && this.courseId == other.courseId
        && this.required == other.required
        && this.liveClassPresence == other.liveClassPresence
        && this.physicalPresence == other.physicalPresence
        && Float.compare(this.physicalPresencePercent, other.physicalPresencePercent) == 0
        && Float.compare(this.presenceByPlanPercent, other.presenceByPlanPercent) == 0
        && Float.compare(this.streamPresencePercent, other.streamPresencePercent) == 0
        && this.totalClasses == other.totalClasses
        && this.totalPlaned == other.totalPlaned
        && this.totalPresence == other.totalPresence
        && Float.compare(this.totalPresencePercent, other.totalPresencePercent) == 0;
  }

  @Override
  public int hashCode()
  {
    // A null name gives 0, then courseId 7 makes it 0*31+7 = 7.
    int result = this.courseName != null ? this.courseName.hashCode() : 0;
    result = result * 31 + this.courseId;
    result = result * 31 + (this.required ? 1 : 0);
    result = result * 31 + this.liveClassPresence;
    result = result * 31 + this.physicalPresence;
    result = result * 31 + Float.floatToIntBits(this.physicalPresencePercent);
    result = result * 31 + Float.floatToIntBits(this.presenceByPlanPercent);
    result = result * 31 + Float.floatToIntBits(this.streamPresencePercent);
    result = result * 31 + this.totalClasses;
    result = result * 31 + this.totalPlaned;
    result = result * 31 + this.totalPresence;
    result = result * 31 + Float.floatToIntBits(this.totalPresencePercent);
    return result;
  }

  @Override
  public String toString()
  {
    return "AttendanceCourse(name=" + this.courseName + ", id=" + this.courseId + ", required=" + this.required
        + ", liveClassPresence=" + this.liveClassPresence + ", physicalPresence=" + this.physicalPresence
        + ", physicalPresencePercent=" + this.physicalPresencePercent + ", presenceByPlanPercent=" + this.presenceByPlanPercent
        + ", streamPresencePercent=" + this.streamPresencePercent + ", totalClasses=" + this.totalClasses
        + ", totalPlaned=" + this.totalPlaned + ", totalPresence=" + this.totalPresence
        + ", totalPresencePercent=" + this.totalPresencePercent + ")";
  }

  public final String getCourseName()
  { return this.courseName; }
}

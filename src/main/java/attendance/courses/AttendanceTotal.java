/*
 * Gson model for one summary row of course attendance: two flags and four percentages. Each
 * percentage has a formatter that shows it with two decimals and a percent sign.
 * Attendance.TotalsWrapper holds these rows and exposes the first one.
 */
package attendance.courses;

import com.google.gson.annotations.SerializedName;

public final class AttendanceTotal {
  /**
   * Neither flag has a getter, so both are only used by equals, hashCode and toString.
   */
  @SerializedName(value="IsRequired")
  private boolean required;
  @SerializedName(value="IsTotal")
  private boolean total;
  @SerializedName(value="PhisicalPresencePercent")
  private float physicalPresencePercent;
  @SerializedName(value="PresenceByPlanPercent")
  private float presenceByPlanPercent;
  @SerializedName(value="StreamPresencePercent")
  private float streamPresencePercent;
  @SerializedName(value="TotalPresencePercent")
  private float totalPresencePercent;

  /**
   * 87.5f gives "87.50%"; the default locale decides the decimal separator.
   */
  public final String formatPhysicalPresencePercent()
  {
    String str = String.format("%.2f%%", new Object[] { Float.valueOf(this.physicalPresencePercent) });
    return str;
  }

  public final String formatPresenceByPlanPercent()
  {
    String str = String.format("%.2f%%", new Object[] { Float.valueOf(this.presenceByPlanPercent) });
    return str;
  }

  public final String formatStreamPresencePercent()
  {
    String str = String.format("%.2f%%", new Object[] { Float.valueOf(this.streamPresencePercent) });
    return str;
  }

  /**
   * A key missing from the JSON leaves 0.0f, which shows as "0.00%" instead of a blank.
   */
  public final String formatTotalPresencePercent()
  {
    String str = String.format("%.2f%%", new Object[] { Float.valueOf(this.totalPresencePercent) });
    return str;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AttendanceTotal)) {
      return false;
    }
    AttendanceTotal other = (AttendanceTotal)o;
    // Float.compare treats NaN as equal to itself and tells 0.0f from -0.0f, matching
    // floatToIntBits below.
    return this.required == other.required
        && this.total == other.total
        && Float.compare(this.physicalPresencePercent, other.physicalPresencePercent) == 0
        && Float.compare(this.presenceByPlanPercent, other.presenceByPlanPercent) == 0
        && Float.compare(this.streamPresencePercent, other.streamPresencePercent) == 0
        && Float.compare(this.totalPresencePercent, other.totalPresencePercent) == 0;
  }

  @Override
  public int hashCode()
  {
    // required true and total false give 1*31+0 = 31 before the percentages are added.
    int result = this.required ? 1 : 0;
    result = result * 31 + (this.total ? 1 : 0);
    result = result * 31 + Float.floatToIntBits(this.physicalPresencePercent);
    result = result * 31 + Float.floatToIntBits(this.presenceByPlanPercent);
    result = result * 31 + Float.floatToIntBits(this.streamPresencePercent);
    result = result * 31 + Float.floatToIntBits(this.totalPresencePercent);
    return result;
  }

  @Override
  public String toString()
  {
    return "AttendanceTotal(required=" + this.required + ", total=" + this.total
        + ", physicalPresencePercent=" + this.physicalPresencePercent + ", presenceByPlanPercent=" + this.presenceByPlanPercent
        + ", streamPresencePercent=" + this.streamPresencePercent + ", totalPresencePercent=" + this.totalPresencePercent + ")";
  }
}

/*
 * Holds a Gson-decoded response whose one "Student" object carries a student's identity and
 * attendance percentages. AttendanceBaFragment reads getStudent() and the two totals to build its
 * labels. The other fields have no getters, so they are only used by equals, hashCode and
 * toString. Equality and hashing go by value over every field, and they accept null references.
 */
package attendance.ba;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AttendanceBa {
  /**
   * Gson maps the JSON key "Student" to this field. It stays null when the key is absent, and the
   * fragment checks for that before reading the totals.
   */
  @SerializedName(value="Student")
  private AttendanceStudent student;

  public final AttendanceStudent getStudent()
  { return this.student; }

  @Override
  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AttendanceBa)) {
      return false;
    }
    AttendanceBa other = (AttendanceBa)o;
    // Intrinsics.areEqual treats two nulls as equal and otherwise calls AttendanceStudent.equals,
    // so two wrappers with no student compare equal.
    return Intrinsics.areEqual(this.student, other.student);
  }

  @Override
  public int hashCode()
  {
    // Returning 0 for a missing student keeps hashCode consistent with equals, where two null
    // students are equal.
    return this.student != null ? this.student.hashCode() : 0;
  }

  @Override
  public String toString()
  {
    return "AttendanceBa(student=" + this.student + ")";
  }

  /**
   * The class declares no setters or constructor, so its fields get values only from Gson's
   * reflective decoding or keep their defaults (0, 0.0f, null).
   */
  public static final class AttendanceStudent {
    @SerializedName(value="IdStudent")
    private int studentId;
    @SerializedName(value="UidStudent")
    private String studentUid;
    @SerializedName(value="FirstNameAndLastName")
    private String fullName;
    @SerializedName(value="IndexNumber")
    private String indexNumber;
    @SerializedName(value="TotalPhysicalPercent")
    private float totalPhysicalPercent;
    @SerializedName(value="TotalPercent")
    private float totalPercent;
    @SerializedName(value="TotalPhysicalPercentAll")
    private float totalPhysicalPercentAll;
    @SerializedName(value="TotalPercentAll")
    private float totalPercentAll;
    @SerializedName(value="DlsRequiredPercentCredit")
    private float requiredPercentCredit;
    @SerializedName(value="DlsRequiredPercentLesson")
    private float requiredPercentLesson;
    @SerializedName(value="DlsOptionalPercentCredit")
    private float optionalPercentCredit;
    @SerializedName(value="DlsOptionalPercentLesson")
    private float optionalPercentLesson;


    /**
     * The fragment reads this for the current-attendance label and formats it with two decimals
     * and a percent sign.
     */
    public final float getTotalPercent()
    { return this.totalPercent; }

    /**
     * The fragment reads this for the total-attendance label, formatted the same way as
     * getTotalPercent.
     */
    public final float getTotalPercentAll()
    { return this.totalPercentAll; }

    @Override
    public boolean equals(Object o)
    {
      if (this == o) {
        return true;
      }
      if (!(o instanceof AttendanceStudent)) {
        return false;
      }
      AttendanceStudent other = (AttendanceStudent)o;
      // Float.compare is used instead of == so that NaN equals NaN and 0.0f differs from -0.0f,
      // which matches the Float.floatToIntBits values in hashCode.
      return this.studentId == other.studentId
          && Intrinsics.areEqual(this.studentUid, other.studentUid)
          && Intrinsics.areEqual(this.fullName, other.fullName)
          && Intrinsics.areEqual(this.indexNumber, other.indexNumber)
          && Float.compare(this.totalPhysicalPercent, other.totalPhysicalPercent) == 0
          && Float.compare(this.totalPercent, other.totalPercent) == 0
          && Float.compare(this.totalPhysicalPercentAll, other.totalPhysicalPercentAll) == 0
          && Float.compare(this.totalPercentAll, other.totalPercentAll) == 0
          && Float.compare(this.requiredPercentCredit, other.requiredPercentCredit) == 0
          && Float.compare(this.requiredPercentLesson, other.requiredPercentLesson) == 0
          && Float.compare(this.optionalPercentCredit, other.optionalPercentCredit) == 0
          && Float.compare(this.optionalPercentLesson, other.optionalPercentLesson) == 0;
    }

    @Override
    public int hashCode()
    {
      // Each step multiplies by 31 and adds the next field, and int overflow just wraps. For
      // example, studentId 5 with a null uid gives 5*31+0 = 155 after the second step.
      int result = this.studentId;
      result = result * 31 + (this.studentUid != null ? this.studentUid.hashCode() : 0);
      result = result * 31 + (this.fullName != null ? this.fullName.hashCode() : 0);
      result = result * 31 + (this.indexNumber != null ? this.indexNumber.hashCode() : 0);
      result = result * 31 + Float.floatToIntBits(this.totalPhysicalPercent);
      result = result * 31 + Float.floatToIntBits(this.totalPercent);
      result = result * 31 + Float.floatToIntBits(this.totalPhysicalPercentAll);
      result = result * 31 + Float.floatToIntBits(this.totalPercentAll);
      result = result * 31 + Float.floatToIntBits(this.requiredPercentCredit);
      result = result * 31 + Float.floatToIntBits(this.requiredPercentLesson);
      result = result * 31 + Float.floatToIntBits(this.optionalPercentCredit);
      result = result * 31 + Float.floatToIntBits(this.optionalPercentLesson);
      return result;
    }

    @Override
    public String toString()
    {
      return "AttendanceStudent(id=" + this.studentId + ", uid=" + this.studentUid + ", name=" + this.fullName
          + ", indexNumber=" + this.indexNumber + ", totalPhysicalPercent=" + this.totalPhysicalPercent
          + ", totalPercent=" + this.totalPercent + ", totalPhysicalPercentAll=" + this.totalPhysicalPercentAll
          + ", totalPercentAll=" + this.totalPercentAll + ", requiredPercentCredit=" + this.requiredPercentCredit
          + ", requiredPercentLesson=" + this.requiredPercentLesson + ", optionalPercentCredit=" + this.optionalPercentCredit
          + ", optionalPercentLesson=" + this.optionalPercentLesson + ")";
    }

  }
}

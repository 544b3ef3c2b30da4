/*
 * Gson model for a course attendance response. It holds a wrapper around the per-course detail
 * list, a wrapper around the summary-row list, and an optional-courses flag. Each wrapper only
 * unwraps its list, and getFirstTotal gives the first summary row or null. Equality and hashing
 * compare every field by value and accept nulls.
 */
package attendance.courses;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class Attendance {

  @SerializedName("Courses")
  private CoursesWrapper courses;
  @SerializedName("Totals")
  private TotalsWrapper totals;
  @SerializedName("HaveOptionalCourses")
  private boolean haveOptionalCourses;

  public final CoursesWrapper getCourses()
  { return this.courses; }


  public final TotalsWrapper getTotals()
  { return this.totals; }

  @Override
  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Attendance)) {
      return false;
    }
    Attendance other = (Attendance)o;
    return Intrinsics.areEqual(this.courses, other.courses)
        && Intrinsics.areEqual(this.totals, other.totals)
        && this.haveOptionalCourses == other.haveOptionalCourses;
  }

  @Override
  public int hashCode()
  {
    int result = this.courses != null ? this.courses.hashCode() : 0;
    result = result * 31 + (this.totals != null ? this.totals.hashCode() : 0);
    // A boolean adds 1 or 0: null courses, null totals and a true flag give (0*31+0)*31+1 = 1.
    result = result * 31 + (this.haveOptionalCourses ? 1 : 0);
    return result;
  }

  @Override
  public String toString()
  {
    return "Attendance(coursesWrapper=" + this.courses + ", totalsWrapper=" + this.totals
        + ", optionalCourses=" + this.haveOptionalCourses + ")";
  }


  public static final class TotalsWrapper
  {
    @SerializedName("TotalDetails")
    private ArrayList<AttendanceTotal> totalDetails;

    /**
     * Returns null both when the list is missing and when it is empty, so callers need only one
     * null check; later rows cannot be reached through this class.
     */
    public final AttendanceTotal getFirstTotal()
    {
      return (this.totalDetails != null) && (!this.totalDetails.isEmpty()) ? this.totalDetails.get(0) : null;
    }

    @Override
    public boolean equals(Object o)
    {
      if (this == o) {
        return true;
      }
      if (!(o instanceof TotalsWrapper)) {
        return false;
      }
      TotalsWrapper other = (TotalsWrapper)o;
      return Intrinsics.areEqual(this.totalDetails, other.totalDetails);
    }

    @Override
    public int hashCode()
    {
      return this.totalDetails != null ? this.totalDetails.hashCode() : 0;
    }

    @Override
    public String toString()
    {
      return "TotalsWrapper(totals=" + this.totalDetails + ")";
    }
  }


  public static final class CoursesWrapper
  {
    @SerializedName("CourseDetails")
    private ArrayList<AttendanceCourse> courses;


    /**
     * Returns null when the JSON lacks CourseDetails. The stored list itself is returned, so
     * changing it changes this object.
     */
    public final ArrayList<AttendanceCourse> getCourses()
    { return this.courses; }

    @Override
    public boolean equals(Object o)
    {
      if (this == o) {
        return true;
      }
      if (!(o instanceof CoursesWrapper)) {
        return false;
      }
      CoursesWrapper other = (CoursesWrapper)o;
      return Intrinsics.areEqual(this.courses, other.courses);
    }

    @Override
    public int hashCode()
    {
      return this.courses != null ? this.courses.hashCode() : 0;
    }

    @Override
    public String toString()
    {
      return "CoursesWrapper(courses=" + this.courses + ")";
    }

  }
}

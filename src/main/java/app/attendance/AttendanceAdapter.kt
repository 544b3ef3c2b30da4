/*
 * Shows a mixed attendance list in a RecyclerView, and each item's runtime type picks its row
 * kind. An Int becomes a label row, an AttendanceTotal becomes a totals row, and any other item
 * becomes a course row. getItemViewType returns the row's layout resource ID as the view type.
 * onCreateViewHolder inflates that same layout into the matching holder subclass, and
 * onBindViewHolder casts the item back by holder type, so these three methods must stay in step.
 * reload swaps the contents of the list passed at construction.
 */
package app.attendance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import attendance.courses.AttendanceCourse
import attendance.courses.AttendanceTotal
import com.selmetec.itacademy.R

/**
 * items is the caller's list if one is given, so reload clears and refills that same list object.
 */
class AttendanceAdapter(private val items: ArrayList<Any> = ArrayList()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val baseHolder = holder as BaseViewHolder

        if (baseHolder is LabelViewHolder) {
            // An Int item goes to TextView.setText(int), which treats it as a string resource ID,
            // so label items must be resource IDs and not numbers to display.
            val attendance = items[position] as Int
            baseHolder.itemView.findViewById<TextView>(R.id.labelTextView).setText(attendance)
        } else if (baseHolder is TotalViewHolder) {
            val attendance = items[position] as AttendanceTotal

            baseHolder.itemView.findViewById<TextView>(R.id.physicalAttendanceTextView).setText(attendance.formatPhysicalPresencePercent())
            baseHolder.itemView.findViewById<TextView>(R.id.liveClassAttendanceTextView).setText(attendance.formatStreamPresencePercent())
            baseHolder.itemView.findViewById<TextView>(R.id.totalAttendanceTextView).setText(attendance.formatTotalPresencePercent())
            baseHolder.itemView.findViewById<TextView>(R.id.attendancePlanTextView).setText(attendance.formatPresenceByPlanPercent())
        } else if (baseHolder is CourseViewHolder) {
            // Any item that is neither an Int nor an AttendanceTotal reaches this branch, and the
            // cast throws if it is not an AttendanceCourse.
            val course = items[position] as AttendanceCourse

            baseHolder.itemView.findViewById<TextView>(R.id.courseNameTextView).setText(course.getCourseName())
            baseHolder.itemView.findViewById<TextView>(R.id.classesTextView).setText(course.formatTotalClasses())
            baseHolder.itemView.findViewById<TextView>(R.id.physicalAttendanceTextView).setText(course.formatPhysicalPresence())
            baseHolder.itemView.findViewById<TextView>(R.id.liveClassAttendanceTextView).setText(course.formatLiveClassPresence())
            baseHolder.itemView.findViewById<TextView>(R.id.totalAttendanceTextView).setText(course.formatTotalPresence())
            baseHolder.itemView.findViewById<TextView>(R.id.attendancePlanTextView).setText(course.formatPresenceByPlanPercent())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is a layout ID from getItemViewType, and any value other than the label or
        // total layout falls through to the course layout.
        return when (viewType) {
            R.layout.item_attendance_label -> LabelViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_attendance_label, parent, false)
            )
            R.layout.item_attendance_total -> TotalViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_attendance_total, parent, false)
            )
            else -> CourseViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_attendance_course, parent, false)
            )
        }
    }

    /** Replaces the rows with the given labels, courses and totals and redraws the list. */
    fun reload(newItems: List<Any>) {
        items.clear()
        items.addAll(newItems)
        // Every row is rebound, since no changed positions are computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        if (item is Int) {
            return R.layout.item_attendance_label
        } else if (item is AttendanceTotal) {
            return R.layout.item_attendance_total
        } else {
            return R.layout.item_attendance_course
        }
    }

    /**
     * Common supertype so onBindViewHolder can cast once; the subclasses add nothing and only
     * serve to tell row kinds apart.
     */
    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class TotalViewHolder(itemView: View) : BaseViewHolder(itemView)

    class CourseViewHolder(itemView: View) : BaseViewHolder(itemView)

    class LabelViewHolder(itemView: View) : BaseViewHolder(itemView)
}

package app.course.actions

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.api.DateFormatter
import app.model.Course
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.selmetec.dls.ui.views.HtmlTextView
import com.selmetec.itacademy.R

class CourseDetailsDialog : DialogFragment() {

    // Set in onCreate from the fragment arguments and first read in onViewCreated.
    private lateinit var course: Course

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = AlertDialog.Builder(context!!)
        d.setView(view)
        return d.create().also { it.create() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "extra_course" argument must hold a Course; a missing argument or a different type
        // throws here.
        course = arguments!!.getSerializable("extra_course") as Course
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false, so the fragment attaches the view itself.
        return inflater.inflate(R.layout.details_course_dialog, container, false)
    }

    // Units are the lesson totals across modules: lessons of 3 and 2 give "5". startDate is
    // in seconds, so 1700000000 becomes 1700000000000 ms.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Title
        view.findViewById<TextView>(R.id.titleTextView)!!.text = course.title

        // Description
        view.findViewById<HtmlTextView>(R.id.descriptionTextView)!!.setHtml(course.description)

        // Modules Count
        view.findViewById<TextView>(R.id.moduleCountTextView)!!.setText(course.modules.size.toString())

        // Units Count
        view.findViewById<TextView>(R.id.unitCountTextView)!!.text = course.modules.fold(0) { acc, module -> acc + module.lessons.size }.toString()

        // Start Date
        view.findViewById<TextView>(R.id.startDateTextView)!!.text = if(!course.hasFixedStart) "" else
            DateFormatter.format("dd.MM.yyyy", course.startDate * 1000L)

        // End Date
        view.findViewById<TextView>(R.id.endDateTextView)!!.text = course.getFormattedDate()

        // Hide date group if course is paused
        if (course.isPaused()) {
            // dateGroup is hidden only for paused courses and is never reset to visible.
            view.findViewById<Group>(R.id.dateGroup)!!.visibility = View.GONE
        }
    }
}

/*
 * Shows one course's statistics as a flat list handed to StatisticsItemAdapter: the course itself,
 * then, for each of tests, assignments and tasks that is not empty, a string resource id as
 * heading followed by its entries. The course is deserialized lazily from the arguments written by
 * newInstance.
 */
package app.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.statistics2.StatisticsCourse
import com.selmetec.itacademy.R

class StatisticsCourseFragment : Fragment() {
    /**
     * Requires arguments set by newInstance; otherwise arguments!! throws on first access, which
     * onViewCreated triggers.
     */
    val course: StatisticsCourse by lazy {
        arguments!!.getSerializable("extra_statistics_course") as StatisticsCourse
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_statistics_course, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(requireView().findViewById<RecyclerView>(R.id.recyclerView)) {
            layoutManager = LinearLayoutManager(context)
        }
        with(requireView().findViewById<RecyclerView>(R.id.recyclerView)) {
            addItemDecoration(DividerItemDecoration(context, 1))
        }

        // Mixes the course, Int resource ids and entries in the order they are displayed.
        val items = arrayListOf<Any>()

        items.add(course)

        // These lists are read without a null check and no entry is filtered out; an empty section
        // is left out together with its heading.
        if (course.statisticsTests.isNotEmpty()) {
            items.add(R.string.statistics_course_tests)
            items.addAll(course.statisticsTests)
        }

        if (course.statisticsAssignments.isNotEmpty()) {
            items.add(R.string.statistics_course_assignments)
            items.addAll(course.statisticsAssignments)
        }

        if (course.statisticsTasks.isNotEmpty()) {
            items.add(R.string.statistics_course_tasks)
            items.addAll(course.statisticsTasks)
        }

        with(requireView().findViewById<RecyclerView>(R.id.recyclerView)) {
            adapter = StatisticsItemAdapter(items)
        }
    }

    companion object {
        /** The fragment for one course's statistics, read back by [course]. */
        fun newInstance(course: StatisticsCourse) = StatisticsCourseFragment().apply {
            arguments = Bundle().apply { putSerializable("extra_statistics_course", course) }
        }
    }
}

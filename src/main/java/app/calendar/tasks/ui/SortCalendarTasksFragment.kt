/*
 * Shows the calendar tasks held by the activity-scoped CalendarTasksViewModel in a list, with a
 * spinner of courses whose selection drives a CourseFilterListener that filters the list adapter.
 * Each Data state rebuilds the spinner's adapter, selection and listener from that state's tasks.
 * The spinner position is written to the saved-state bundle and read back in onCreate, which runs
 * before onViewCreated, so the restored value is ready when the first state arrives.
 */
package app.calendar.tasks.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.CalendarTasksState
import app.calendar.CalendarTasksViewModel
import com.selmetec.itacademy.R

class SortCalendarTasksFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_sort_calendar_tasks, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(requireView().findViewById<RecyclerView>(R.id.recyclerView)!!) {
            layoutManager = LinearLayoutManager(context)
            // The orientation value 1 is the vertical constant, so dividers are drawn between
            // stacked rows.
            addItemDecoration(DividerItemDecoration(context, 1))
        }

        val adapter = CalendarTasksAdapter()
        with(requireView().findViewById<RecyclerView>(R.id.recyclerView)!!) {
            this.adapter = adapter
        }

        // Scoped to the host activity, so the state is shared with anything else that asks the
        // same activity for this view model; activity!! throws if the fragment is not attached.
        val viewModel: CalendarTasksViewModel = ViewModelProvider(activity!!).get(
            CalendarTasksViewModel::class.java)
        viewModel.state.observe(viewLifecycleOwner) {state ->
            if (state is CalendarTasksState.Data) {
                // Passing through a hash set drops duplicate courses by CourseItem equality, and
                // the resulting array order follows the set, not the order of the tasks.
                val courseItems = state.tasks
                    .map { CourseItem(it.courseId.toInt(), it.courseName) }
                    .toHashSet()
                    .toTypedArray()

                with(requireView().findViewById<Spinner>(R.id.spinner)!!) {
                    this.adapter = CourseSpinnerAdapter(context!!, courseItems)
                }
                with(requireView().findViewById<Spinner>(R.id.spinner)!!) {
                    setSelection(selectedPosition)
                }
                with(requireView().findViewById<Spinner>(R.id.spinner)!!) {
                    // Here adapter is the local CalendarTasksAdapter, not the spinner's own
                    // adapter, because a local variable wins over a property of the with receiver.
                    onItemSelectedListener = CourseFilterListener(adapter, state, courseItems)
                }
            }
        }
    }

    /**
     * Holds the restored spinner position; onSaveInstanceState falls back to it when the fragment
     * has no view.
     */
    private var selectedPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedPosition = savedInstanceState?.getInt("extra_spinner_position") ?: 0
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("extra_spinner_position",
            view?.findViewById<Spinner>(R.id.spinner)?.selectedItemPosition ?: selectedPosition)
    }
}

/*
 * Shows one course's remaining obligations as a single list of mixed items: the course first,
 * then, for each section with entries, a string resource id used as its heading, followed by those
 * entries. The obligation comes from the fragment arguments written by newInstance and is
 * deserialized once, lazily, on first use. ObligationsAdapter receives the whole list in display
 * order.
 */
package app.obligation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selmetec.itacademy.R

class RemainingObligationFragment : Fragment() {
    companion object {
        const val DEFAULT_INDEX = 0

        /** The fragment for one course's open obligations, read back by [obligation]. */
        fun newInstance(obligation: RemainingObligation) = RemainingObligationFragment().apply {
            arguments = Bundle().apply { putSerializable("extra_remaining_obligation", obligation) }
        }
    }

    /**
     * Throws if the fragment was built without newInstance, since arguments is then null;
     * onViewCreated triggers the first read.
     */
    val obligation: RemainingObligation by lazy {
        arguments!!.getSerializable("extra_remaining_obligation") as RemainingObligation
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_remaining_obligation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(requireView().findViewById<RecyclerView>(R.id.recyclerView)) {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, 1))
        }

        // Holds the course object, Int resource ids and entries together, so its element type is
        // Any.
        val items = arrayListOf<Any>()

        items.add(obligation.course)

        // Only tests are filtered by done; assignments and tasks are shown in full. A null list,
        // or one whose tests are all done, adds no heading at all.
        val tests = obligation.tests?.filter { !it.done }
        if (!tests.isNullOrEmpty()) {
            items.add(R.string.obligation_tests)
            items.addAll(tests)
        }

        val assignments = obligation.assignments
        if (!assignments.isNullOrEmpty()) {
            items.add(R.string.obligation_assignments)
            items.addAll(assignments)
        }

        val studentTasks = obligation.tasks
        if (!studentTasks.isNullOrEmpty()) {
            items.add(R.string.obligation_tasks)
            items.addAll(studentTasks)
        }

        with(requireView().findViewById<RecyclerView>(R.id.recyclerView)) {
            adapter = ObligationsAdapter(items)
        }
    }
}

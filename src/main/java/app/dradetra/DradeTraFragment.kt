/*
 * Lists a diary's courses in a spinner and the selected course's duties in a list. A loader
 * fetches the courses; when they arrive the spinner is filled and moved to the restored position.
 * The spinner's selection listener then copies that course's duties into the list adapter.
 * EventBus events refresh a single listed duty or open the notes dialog for one, and the chart
 * button opens a chart screen for the selected course. The spinner position survives recreation
 * through the saved instance state.
 */
package app.dradetra

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.api.Resource
import com.selmetec.dls.features.user_services.learning_diary.DradeTraChartActivity
import com.selmetec.itacademy.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DradeTraFragment : Fragment() {

    /**
     * Restored in onCreate but applied only after the courses load, since the spinner is empty
     * before then.
     */
    private var savedSpinnerPosition: Int = 0

    /**
     * Lazy so the context is read only once the fragment is attached; the first access is in
     * onViewCreated.
     */
    private val spinnerAdapter by lazy { CourseSpinnerAdapter(context!!) }
    private val dutiesAdapter by lazy { DutiesAdapter() }

    /**
     * Each getter looks the view up again through requireView, so it throws if used while no view
     * exists.
     */
    private val spinner get() = requireView().findViewById<Spinner>(R.id.spinner)
    private val recyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)
    private val legendToggleImageButton get() = requireView().findViewById<ImageButton>(R.id.legendToggleImageButton)
    private val legendGroup get() = requireView().findViewById<View>(R.id.legendGroup)
    private val graphFab get() = requireView().findViewById<FloatingActionButton>(R.id.graphFab)
    private val progressBar get() = requireView().findViewById<ProgressBar>(R.id.progressBar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        savedSpinnerPosition = savedInstanceState?.getInt(STATE_SPINNER_SELECTED_POSITION) ?: 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The loader callbacks touch the progress bar and chart button, so this must run after
        // onViewCreated has created them.
        LoaderManager.getInstance(this).initLoader(0, null, CoursesLoaderCallbacks())
    }

    override fun onDestroyView() {
        // Paired with the registration at the end of onViewCreated, so the fragment is registered
        // once per view.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe
    fun changePlannedDate(event: DutyUpdatedEvent) {
        // indexOfFirst returns -1 when no listed duty has the event's id, and such events are
        // ignored.
        dutiesAdapter.duties.indexOfFirst { it.id == event.dutyId }
            .takeIf { it >= 0 }
            ?.also { dutiesAdapter.updateDuty(it) }
    }

    @Subscribe
    fun openDateAndNotesDialog(event: DutyStatus) {
        // The dialog gets the course the spinner currently shows, together with the event's duty.
        val course: DradeTraCourse = spinner.selectedItem as DradeTraCourse
        val duty = event.duty
        val changeable = event.completed

        val args = Bundle()
            .apply {
                putInt("extra_id_course", course.courseId)
                putLong("extra_start_date", course.startTime)
                putLong("extra_end_date", course.endTime)
                putParcelable("extra_duty", duty)
                // Whether the dialog may change the duty is taken from the event's completed flag.
                putBoolean("extra_changeable", changeable)
            }

        DutyNotesDialog()
            .apply { arguments = args }
            .show(parentFragmentManager, "DateAndNotesDialog")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_learning_diary, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the live spinner when a view exists and otherwise keeps the position restored
        // earlier, so a save made while the view is gone does not reset it to zero.
        outState.putInt(STATE_SPINNER_SELECTED_POSITION, view?.findViewById<Spinner>(R.id.spinner)?.selectedItemPosition ?: savedSpinnerPosition)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        spinner.adapter = spinnerAdapter

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        recyclerView.adapter = dutiesAdapter

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val course = spinnerAdapter.getItem(position) as DradeTraCourse
                // Each new course selection replaces the duty list rather than appending to it.
                dutiesAdapter.duties.clear()
                dutiesAdapter.duties.addAll(course.duties)
                dutiesAdapter.notifyDataSetChanged()
            }
        }

        // Toggles the chart legend and swaps the expand/collapse icon
        legendToggleImageButton.setOnClickListener {
            if (legendGroup.visibility == View.VISIBLE) {
                legendGroup.visibility = View.GONE
                legendToggleImageButton.setImageResource(R.drawable.ic_expand_more_24dp)
            } else {
                legendGroup.visibility = View.VISIBLE
                legendToggleImageButton.setImageResource(R.drawable.ic_expand_less_24dp)
            }
        }
        graphFab.setOnClickListener {
            val context = this.context!!
            val course: DradeTraCourse = spinner.selectedItem as DradeTraCourse
            val intent = Intent(context, DradeTraChartActivity::class.java)
            intent.putExtra("extra_learning_diary_course", course)
            context.startActivity(intent)
        }

        // Registered last, after every view and listener is set up, so handled events find a ready
        // view.
        EventBus.getDefault().register(this)
    }

    inner class CoursesLoaderCallbacks : LoaderManager.LoaderCallbacks<Resource<List<DradeTraCourse>>> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<Resource<List<DradeTraCourse>>> {
            // A progress bar shows while loading, and the chart button stays hidden until courses
            // arrive.
            progressBar.visibility = View.VISIBLE
            graphFab.hide()

            @Suppress("UNCHECKED_CAST")
            return DradeTraPosLoader(context!!) as Loader<Resource<List<DradeTraCourse>>>
        }

        override fun onLoadFinished(loader: Loader<Resource<List<DradeTraCourse>>>, data: Resource<List<DradeTraCourse>>) {
            progressBar.visibility = View.GONE

            val courses = data.data
            // On a failed load the data is null; the resource's extra is shown as the message and
            // the spinner is left unchanged.
            if (null == courses) {
                Toast.makeText(context, data.extra, Toast.LENGTH_SHORT).show()
                return
            }

            if (courses.isNotEmpty()) {
                // The chart button appears only when there is at least one course to chart.
                graphFab.show()
            }

            spinnerAdapter.apply {
                this.courses.clear()
                this.courses.addAll(courses)
                notifyDataSetChanged()
            }

            // Applies the restored position; the spinner's selection listener then fills the duty
            // list for that course.
            spinner.setSelection(savedSpinnerPosition)
        }

        override fun onLoaderReset(loader: Loader<Resource<List<DradeTraCourse>>>) {
        }
    }

    companion object {
        private const val STATE_SPINNER_SELECTED_POSITION = "state_spinner_selected_position"
    }
}

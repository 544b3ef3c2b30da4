/*
 * Shows a course's archived live sessions in a list backed directly by course.archives, so filling
 * that list and notifying the adapter refreshes the screen. When the tab resumes with no entries,
 * it asks the CourseDetailsViewModel for the list and observes it with ArchiveListObserver. Taps
 * go to ArchiveItemClickListener.
 */
package app.coursedetails.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.list.adapter.LiveSessionArchivedListAdapter;
import app.model.Course;

import com.selmetec.itacademy.R;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

/** List of archived [live sessions] of the opened course [content tab] */
public class CourseArchiveFragment extends Fragment
{
	public Course course;
	public ProgressBar progressBar;
	public LiveSessionArchivedListAdapter adapter;
	public ListView listView;
	
	@Override
	public View onCreateView(final LayoutInflater inflater,
	              final ViewGroup container,
	              final Bundle savedInstanceState) {
		// Requires a "course" argument; its archives list is shared by the adapter and the
		// observers.
		course = (Course)getArguments().getSerializable("course");
		final View view = inflater.inflate(R.layout.fragment_course_details_archive, container, false);
		progressBar = view.findViewById(R.id.progressBar);
		// The notice is set up front from the entries the course already carries.
		view.findViewById(R.id.txtLiveClassArchiveListCourseEmptyNotice)
				.setVisibility(course.archives.isEmpty() ? View.VISIBLE : View.GONE);
		adapter = new LiveSessionArchivedListAdapter(getActivity(), R.layout.fragment_course_details_archive, course.archives);
		listView = view.findViewById(R.id.listLiveClassArchiveCourse);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ArchiveItemClickListener(this));
		return view;
	}
	
		@Override
	public void onResume() {
		super.onResume();
	  // Entries already present mean no reload, so resuming with data keeps what is shown.
	  if(course.archives.isEmpty()) {
		  progressBar.setVisibility(View.VISIBLE);
		  // ViewModelProvider(this) scopes the model to this fragment, so other tabs get their own
		  // instance.
		  final CourseDetailsViewModel viewModel = new ViewModelProvider(this).get(CourseDetailsViewModel.class);
		  final Course item = course;
		  // The download starts only if no result holder exists or it belongs to another course.
		  // Otherwise the existing holder is observed again, and LiveData hands its last value to
		  // the new observer.
		  if(viewModel.archiveList == null || !item.equals(viewModel.course)) {
				viewModel.course = item;
				viewModel.archiveList = new MutableLiveData<>();
				viewModel.new ArchiveListLoader().execute(item.courseId);
			}
		  viewModel.archiveList.observe(this, new ArchiveListObserver(this));
	  }
	}
}

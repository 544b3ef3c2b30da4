/*
 * Shows a course's wall posts. The list holds only top-level posts in course.wallPosts, while
 * course.allPosts keeps every post, replies included, for the thread screen. refreshPosts loads
 * posts through the fragment's CourseDetailsViewModel and refills both lists. It runs on resume
 * when nothing is shown, from the refresh menu item, and when the compose or thread screen returns
 * its expected result code.
 */
package app.coursedetails.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.elearning.task.ApiTask;
import app.elearning.task.TaskModels;
import app.list.adapter.DraviNexPostAdapter;
import app.model.Course;
import app.model.Group2;
import app.model.Score;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexPostComposeActivity;
import com.selmetec.itacademy.R;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

/** List of dravinex posts of the opened course [content tab] */
public class CourseDraviNexFragment extends Fragment implements View.OnClickListener
{
	public Course course;
	public Score wall;
	public ListView listView;
	public ProgressBar progressBar;
	public DraviNexPostAdapter adapter;
	
	@Override
	public View onCreateView(final LayoutInflater inflater,
	              final ViewGroup container,
	              final Bundle savedInstanceState) {
		course = (Course)getArguments().getSerializable("course");
		wall = new Score();
		// Only id, wall id and name are copied into wall. This object is sent to the thread and
		// compose screens.
		wall.id = course.wallCourseId;
		wall.maxValue = course.wallId;
		wall.label = course.title;
		final View view = inflater.inflate(R.layout.fragment_course_details_dravinex, container, false);
		progressBar = view.findViewById(R.id.progressBar);
		listView = view.findViewById(R.id.listDraviNexPost);
		adapter = new DraviNexPostAdapter(getActivity(), R.layout.fragment_course_details_dravinex, course.wallPosts);
		adapter.showReplies = true;
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DraviNexPostClickListener(this));
		// The notice stays hidden until the first load completes, so it does not flash while posts
		// are loading.
		view.findViewById(R.id.txtDraviNexPostEmptyNotice).setVisibility(View.GONE);
		view.findViewById(R.id.layoutDraviNexPostNewBtnbar).setOnClickListener(this);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Posts already in the course mean no download when the tab is shown again.
		if(course.wallPosts.isEmpty()) { refreshPosts(); }
	}
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// 124 is the thread screen opened by DraviNexPostClickListener and 123 the compose screen
		// opened from onClick; any other pair, a cancel included, leaves the list as it is.
		if((requestCode == 124 && resultCode == 17)
				|| (requestCode == 123 && resultCode == 16)) {
			refreshPosts();
		}
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
		// fragment.
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		inflater.inflate(R.menu.dravinex_post, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if(item.getItemId() == R.id.menu_dravinex_post_refresh) {
			refreshPosts();
			return true;
		}
		// Returning false lets the activity or other fragments handle other items.
		return false;
	}
	
	@Override
	public void onClick(final View view) {
		if(view.getId() == R.id.layoutDraviNexPostNewBtnbar) {
			final Intent intent = new Intent(getActivity(), DraviNexPostComposeActivity.class);
			// The compose screen gets the wall and "new" mode, and its result comes back under
			// code 123.
			intent.putExtra("wall", wall);
			intent.putExtra("messageMode", "new");
			startActivityForResult(intent, 123);
		}
	}
  
	/** Downloads the up-to-date posts of the dravinex of the subject course and then displays it */
	public final void refreshPosts() {
		final TaskModels.PostsParams params = ApiTask.getSession().new PostsParams();
		// wall.id holds course.wallCourseId, which the request sends as its course id; limit caps
		// the download at 50 posts.
		params.courseId = wall.id;
		params.limit = 50;
		params.subgroupWall = wall.passed;
		progressBar.setVisibility(View.VISIBLE);
		final CourseDetailsViewModel viewModel = new ViewModelProvider(this).get(CourseDetailsViewModel.class);
		// Unlike the archive and module lists, every call starts a new download into a fresh
		// result holder.
		if(viewModel.postList != null) { viewModel.postList.removeObservers(this); }
		viewModel.postList = new MutableLiveData<>();
		viewModel.new DraviNexPostsLoader().execute(params);
		viewModel.postList.observe(this, new Observer() {
			@Override
			public void onChanged(final Object output) {
				// A null result leaves both lists and the notice unchanged, while an empty list
				// clears both and shows the notice.
				final List<Group2> modelList = (List<Group2>) output;
				progressBar.setVisibility(View.GONE);
				if (modelList != null) {
					
					course.wallPosts.clear();
					course.allPosts.clear();
					if(modelList.size() > 0) {
						// allPosts keeps the replies too, so DraviNexPostClickListener can build a
						// thread from them.
						course.allPosts.addAll(modelList);
						course.wallPosts.addAll(modelList);
						// keep only the top-level posts, replies are shown in the thread view
						for (int i = 0; i < course.wallPosts.size(); ) {
							if (course.wallPosts.get(i).parentId == 0) {
						  	i += 1;
							}
							else {
								course.wallPosts.remove(i);
							}
						}
					}
					// This also runs for an empty result, so the cleared list is redrawn.
					adapter.notifyDataSetChanged();
					if (getActivity() != null && !getActivity().isFinishing()) {
						final View thatView = CourseDraviNexFragment.this.getView();
						if(thatView != null) {
							thatView.findViewById(R.id.txtDraviNexPostEmptyNotice)
									.setVisibility(course.wallPosts.isEmpty() ? View.VISIBLE : View.GONE);
						}
					}
				}
			}
		});
	  
  }
}

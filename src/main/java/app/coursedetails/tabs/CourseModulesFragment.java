/*
 * Shows a course's title, description and modules in one ListView, with the title and description
 * in a non-selectable header row above the modules. The adapter is backed by course.modules, which
 * onResume fills from the fragment's CourseDetailsViewModel when it is empty. Tapping a module
 * opens ModuleDetailsActivity with the whole course and that module's index.
 */
package app.coursedetails.tabs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.list.adapter.ModuleListAdapter;
import app.model.Course;
import app.model.Course2;

import com.selmetec.dls.features.coursedetails.moduledetails.ModuleDetailsActivity;
import com.selmetec.itacademy.R;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

/** List of modules of the opened course [content tab] */
public class CourseModulesFragment extends Fragment
{
	public Course course;
	public ProgressBar progressBar;
	public ModuleListAdapter adapter;
	
	@Override
  public View onCreateView(final LayoutInflater inflater,
                final ViewGroup container,
                final Bundle savedInstanceState) {
		course = (Course) getArguments().getSerializable("course");
		final View view = inflater.inflate(R.layout.fragment_course_details_modules, container, false);
		progressBar = view.findViewById(R.id.progressBar);
		final ListView listView = view.findViewById(R.id.listCourseModules);
		// The header is inflated with the list as parent only for layout params; addHeaderView
		// attaches it, and false makes it unselectable.
		final ViewGroup header = (ViewGroup)inflater.inflate(R.layout.activity_course_details_header, listView, false);
		listView.addHeaderView(header, null, false);
		((TextView)listView.findViewById(R.id.txtCourseDetailsName))
				.setText(course.title);
		final TextView txtDescription = listView.findViewById(R.id.txtCourseDetailsDescription);
		// A null or empty description hides its view instead of showing an empty row.
		if(course.description == null || course.description.isEmpty()) {
			listView.findViewById(R.id.txtCourseDetailsDescription).setVisibility(View.GONE);
		}
		else {
			// The description is treated as HTML and shown as styled text.
			txtDescription.setText(Html.fromHtml(course.description));
		}
		adapter = new ModuleListAdapter(getActivity(), R.layout.fragment_course_details_modules, course.modules);
		// This is the same ListView as listView, looked up again by id.
		final ListView lstModule = view.findViewById(R.id.listCourseModules);
		lstModule.setAdapter(adapter);
		lstModule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int itemPosition, long itemId) {
                // Positions count the header row, so getItemAtPosition is used instead of indexing
                // course.modules; the header yields no Course2 and is ignored.
                final Object item = listView.getItemAtPosition(itemPosition);
                if(item instanceof Course2) {
                    // The index comes from a lookup in course.modules; if the module is not found,
                    // it falls back to 0, the first module.
                    int modulePosition = course.modules.indexOf(item);
                    if(modulePosition < 0) { modulePosition = 0; }
                    Context context = requireContext();
                    Intent intent = new Intent(context, ModuleDetailsActivity.class);
                    intent.putExtra("extra_course", course);
                    intent.putExtra("extra_module_index", modulePosition);
                    context.startActivity(intent);
                }
            }
        });
		((TextView)view.findViewById(R.id.txtModuleListEmptyNotice)).setVisibility(View.GONE);
		((LinearLayout)view.findViewById(R.id.layoutModuleListProgressBar)).setVisibility(View.GONE);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	  // Runs only while modules are empty, so data already shown is kept when the tab resumes.
	  if(course.modules.isEmpty()) {
			progressBar.setVisibility(View.VISIBLE);
		  final CourseDetailsViewModel viewModel = new ViewModelProvider(this).get(CourseDetailsViewModel.class);
			final Course item = course;
			// A new download starts only if there is no holder or it belongs to another course;
			// otherwise the existing holder is observed again and its last value is delivered.
			if(viewModel.moduleList == null || !item.equals(viewModel.course)) {
				viewModel.course = item;
				viewModel.moduleList = new MutableLiveData<>();
				// The whole Course is passed to the task, while the archive loader gets only the
				// course id.
				viewModel.new ModuleListLoader().execute(item);
			}
		  viewModel.moduleList.observe(this, new Observer() {
				@Override
				public void onChanged(final Object output) {
					final List<Course2> modelList = (List<Course2>) output;
					progressBar.setVisibility(View.GONE);
					// An empty result keeps the current modules, and the progress bar is hidden
					// either way.
					if (modelList.size() > 0) {
						course.modules.clear();
						course.modules.addAll(modelList);
						adapter.notifyDataSetChanged();
					}
				}
			});
	  }
	}
}

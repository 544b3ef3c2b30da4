/*
 * Shows one tab's course list in a vertical RecyclerView. onCreate reads the list and an option
 * code from the fragment arguments. onViewCreated hands both, with the fragment as listener, to a
 * new CourseListAdapter. The fragment is registered with the default EventBus from onCreateView
 * until onDestroyView, so subclass subscriber methods receive events only while a view exists.
 */
package app.course.actions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.BaseFragment;
import app.model.Course;

import com.selmetec.itacademy.R;

import java.util.List;

public abstract class BaseCourseListFragment extends BaseFragment implements CourseListAdapter.CourseActionListener {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    /**
     * The fragment, the adapter and its view holders all share this list reference.
     */
    public List<Course> courses;
    public int option; // 1 == active, 2 == inactive, 3 == expired
    /**
     * Set only in onViewCreated, so it is null before the first view is built.
     */
    public CourseListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every tab passes its list under this one key. The cast is unchecked, so the stored value
        // must really be a list of Course.
        courses = (List<Course>) getArguments().getSerializable("extra_active_courses");
        // A missing option gives 0, which the adapter's switch treats as its default case and
        // hides the option button.
        option = getArguments().getInt("extra_option", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroyView, so registration follows each view's
        // lifetime, not the fragment's.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_courses, container, false);
    }

    @Override
    public void onDestroyView() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_courses;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The orientation value 1 matches DividerItemDecoration.VERTICAL, which fits the vertical
        // LinearLayoutManager.
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(requireContext(), 1));
        recyclerView.setAdapter(adapter = new CourseListAdapter(courses, option, this));
    }
}

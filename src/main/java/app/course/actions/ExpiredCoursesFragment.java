/*
 * Lists expired courses and opens the extend dialog for a course chosen through a CourseSelection
 * event on the EventBus. The CourseActivationViewModel is taken from the activity, so the extend
 * dialog works on the same instance. The fragment observes that instance's result LiveData for as
 * long as its view lives.
 */
package app.course.actions;

import android.os.Bundle;

import app.course.extend.CourseActivationViewModel;
import app.course.extend.CourseSelection;
import app.model.Course;

public class ExpiredCoursesFragment extends BaseCourseListFragment {

    public static final int TAB_INDEX;
    public CourseActivationViewModel viewModel;
    public Course selectedCourse;

    static {
        TAB_INDEX = 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to the activity, so ExtendCourseDialog, which asks the same provider, gets this
        // same instance.
        viewModel = new androidx.lifecycle.ViewModelProvider(getActivity()).get(CourseActivationViewModel.class);

        // Observing with the view lifecycle owner drops these observers when the view is
        // destroyed, so re-created views do not stack them up.
        viewModel.courseResultLiveData.observe(getViewLifecycleOwner(), new ExtendResultObserver(this));
        viewModel.deactivationResultLiveData.observe(getViewLifecycleOwner(), new ExtendPaymentResultObserver(this));
    }

    /**
     * Events reach this method only while the view exists, because the base class registers in
     * onCreateView and unregisters in onDestroyView.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onExtendClick(CourseSelection event) {
        // The chosen course is kept on the fragment, which is also handed to both observers.
        selectedCourse = event.course;

        Bundle arguments = new Bundle();
        arguments.putSerializable("extra_course", selectedCourse);

        ExtendCourseDialog extendCourseDialog = new ExtendCourseDialog();
        extendCourseDialog.setArguments(arguments);
        extendCourseDialog.show(getParentFragmentManager(), "ExtendCourseDialog");
    }
}

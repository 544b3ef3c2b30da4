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
    public void M(Bundle savedInstanceState) {
        F = true;

        viewModel = new g.o.y(l()).a(CourseActivationViewModel.class);

        viewModel.courseResultLiveData.e(G(), new ExtendResultObserver(this));
        viewModel.deactivationResultLiveData.e(G(), new ExtendPaymentResultObserver(this));
    }

    /**
     * Each extend event opens a new dialog with the chosen course as its argument; selectedCourse
     * keeps the latest one.
     */
    @m.a.a.j_2
    public void onExtendClick(CourseSelection event) {
        selectedCourse = event.course;

        Bundle arguments = new Bundle();
        arguments.putSerializable("extra_course", selectedCourse);

        ExtendCourseDialog extendCourseDialog = new ExtendCourseDialog();
        extendCourseDialog.A0(arguments);
        extendCourseDialog.Q0(n(), "ExtendCourseDialog");
    }
}

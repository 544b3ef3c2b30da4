/*
 * Lists the tests of one course below a header that shows the course title and description.
 * onCreate reads the "course" extra, adds the header, binds an ItemsAdapter to items and hides the
 * empty notice and the progress layout. While items is empty, onResume asks TestViewModel's
 * CourseTestsLoader for the course's tests and gives courseTests to CourseTestsObserver. If the
 * view model already holds the same course, the existing LiveData is reused.
 */
package com.selmetec.dls.features.test;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.listeners.DlsBaseActivity;
import app.common.core.base.adapter.ItemsAdapter;
import app.test.ui.CourseTestItemClickListener;
import app.test.ui.CourseTestsObserver;
import app.test.ui.TestViewModel;
import app.model.Course;

import com.selmetec.dls.DlsApp;
import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.List;

public class CourseTestDetailsActivity extends DlsBaseActivity {

    public static final int defaultValue = 0;
    public ItemsAdapter adapter;
    public ListView listView;
    public Course course;
    /**
     * Starts empty, and onResume treats an empty list as "not loaded yet".
     */
    public List<Object> items = new ArrayList<>();
    public ProgressBar progressBar;
    public LinearLayout progressLayout;

    @Override
    public void onResume() {
        super.onResume();
        if (items.isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);

            TestViewModel viewModel = new ViewModelProvider(this).get(TestViewModel.class);
            Course course = this.course;
            //reload only when nothing is loaded yet or the course changed
            if (viewModel.courseTests == null || !course.equals(viewModel.course)) {
                // Storing the course lets a later resume compare it with equals and skip a second
                // fetch.
                viewModel.course = course;
                viewModel.courseTests = new MutableLiveData<>();
                viewModel.new CourseTestsLoader().execute(new Course[]{course});
            }
            // The observer is attached even when the LiveData was reused, so a result that is
            // already loaded is delivered again to this activity.
            viewModel.courseTests.observe(this, new CourseTestsObserver(this));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coursetest_details);

        progressBar = findViewById(R.id.progressBar);
        listView = findViewById(R.id.listCoursetestTests);
        // The header is inflated with listView as parent only for layout params and is not
        // attached. It is then added as a non-selectable header before setAdapter below.
        ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_coursetest_details_header, listView, false);
        listView.addHeaderView(header, null, false);

        //top data
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            course = (Course) extras.getSerializable("course");

            // The header is part of the list, so its views are found through listView.
            TextView courseName = (TextView) listView.findViewById(R.id.txtCoursetestDetailsName);
            courseName.setText(course.title);
            courseName.setTypeface(DlsApp.typefaces.getLightTypeface());

            TextView courseDescription = (TextView) listView.findViewById(R.id.txtCoursetestDetailsDescription);
            courseDescription.setText(course.description);
            courseDescription.setTypeface(DlsApp.typefaces.getRegularTypeface());

            setTitle(R.string.courses_title);
        }

        adapter = new ItemsAdapter(this, R.layout.activity_coursetest_list, items);
        // This lookup returns the same ListView that got the header above.
        listView = (ListView) findViewById(R.id.listCoursetestTests);
        listView.setAdapter(adapter);

        // ListView click positions count the header, so tapping the first test gives position 1,
        // not 0.
        listView.setOnItemClickListener(new CourseTestItemClickListener(this));


        // The empty notice and the progress layout start hidden, separate from progressBar.
        TextView txtNotice = (TextView) findViewById(R.id.txtCoursetestListEmptyNotice);
        txtNotice.setVisibility(View.GONE);

        progressLayout = (LinearLayout) findViewById(R.id.layoutCoursetestListProgressBar);
        progressLayout.setVisibility(View.GONE);
    }

}

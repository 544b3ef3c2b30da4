/*
 * Shows one assignment passed in the launching intent under the key "assignment" and hands it to
 * an AssignmentViewModel. On resume, for ungraded assignments, it starts the view model's
 * SaveAssignmentTask and watches saveResult through an AssignmentLoadObserver. The options menu
 * has a send action, shown only when maxPoints is nonzero, which asks for confirmation before
 * AnswerSubmitListener takes over. The nested pager adapter turns layout ids into the details,
 * file and answer fragments, each with a tab title. onCreate must run before onResume or
 * onCreateOptionsMenu, since both read the assignment it stores.
 */
package com.selmetec.dls.features.assigment_execution;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.listeners.DlsBaseActivity;
import app.assignment.ui.AnswerFragment;
import app.assignment.ui.AnswerSubmitListener;
import app.assignment.ui.AssignmentLoadObserver;
import app.assignment.ui.AssignmentViewModel;
import app.assignment.ui.DetailsFragment;
import app.assignment.ui.FileFragment;
import app.assignment.ui.NoOpDismissListener;
import app.model.Assignment;

import com.selmetec.itacademy.R;
import com.google.android.material.tabs.TabLayout;

import java.util.Locale;

public class AssignmentExecutionActivity extends DlsBaseActivity {
    /**
     * Set from the intent extras in onCreate; onResume and onCreateOptionsMenu read its fields
     * directly, so the launching intent must always supply it.
     */
    public Assignment assignment;
    public AssignmentViewModel viewModel;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ProgressBar progressBar;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            assignment = (Assignment) extras.getSerializable("assignment");
        }

        setTitle(getString(R.string.calendar_assignments));
        // The provider is scoped to this activity, so the same view model and its saveResult
        // outlive a configuration change such as a rotation.
        viewModel = new ViewModelProvider(this).get(AssignmentViewModel.class);
        viewModel.assignment = assignment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the send item opens the dialog; every item, send included, still goes on to the
        // superclass handler, whose result is returned.
        if (item.getItemId() == R.id.menu_assignment_execution_send) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle(getString(R.string.app_name));
            dialogBuilder.setIcon(R.mipmap.ic_launcher);
            dialogBuilder.setMessage(getString(R.string.assignment_finish_confirm));
            dialogBuilder.setPositiveButton(getString(R.string.yes), new AnswerSubmitListener(this));
            // The negative button reuses one shared listener instance instead of creating a new
            // object for each dialog.
            dialogBuilder.setNegativeButton(getString(R.string.no), NoOpDismissListener.instance);
            dialogBuilder.show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        Assignment assignment = this.assignment;
        // Graded assignments skip the load and attach no observer at all.
        if (!assignment.graded) {
            AssignmentViewModel viewModel = this.viewModel;
            // Each resume registers a new AssignmentLoadObserver, so this activity's earlier
            // observers are removed first; otherwise every return to the screen would add one more
            // and a result would be handled several times.
            if (viewModel.saveResult != null) {
                viewModel.saveResult.removeObservers(this);
            }
            // Load again only when nothing was loaded yet or another assignment is shown
            if (viewModel.saveResult == null || !assignment.equals(viewModel.assignment)) {
                // Storing the assignment lets a later resume, for example after a rotation, find
                // equals() true and reuse the existing saveResult instead of starting a second
                // task.
                viewModel.assignment = assignment;
                viewModel.saveResult = new MutableLiveData<>();
                viewModel.new SaveAssignmentTask().execute(new Assignment[]{assignment});
            }
            viewModel.saveResult.observe(this, new AssignmentLoadObserver(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_assignment_execution, menu);

        final MenuItem sendMenuItem = menu.findItem(R.id.menu_assignment_execution_send);
        // A maxPoints of 0 hides the send action, so nothing can be submitted; a value such as 10
        // shows it.
        sendMenuItem.setVisible(assignment.maxPoints != 0);

        return true;
    }

    /**
     * Pages are indexed in parallel over titles and layoutIds, and getCount uses titles.length, so
     * layoutIds must hold at least as many entries.
     */
    public class AssignmentPagerAdapter extends FragmentPagerAdapter {
        public String[] titles;
        public int[] layoutIds;

        public AssignmentPagerAdapter(FragmentManager manager, String[] titles, int[] layoutIds) {
            super(manager);

            this.titles = titles;
            this.layoutIds = layoutIds;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are uppercased with the locale of the current resource configuration, so a
            // title such as "details" shows as "DETAILS".
            Locale l = getResources().getConfiguration().locale;
            return titles[position].toUpperCase(l);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // A layout id that none of the three cases handles leaves fragment null, and that null
            // is returned.
            switch (layoutIds[position]) {
                case R.layout.fragment_assignment_execution_details:
                    fragment = new DetailsFragment();
                    break;
                case R.layout.fragment_assignment_execution_file:
                    fragment = new FileFragment();
                    break;
                case R.layout.fragment_assignment_execution_answer:
                    fragment = new AnswerFragment();
                    break;
            }
            return fragment;
        }
    }

}

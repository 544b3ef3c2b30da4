package com.selmetec.dls.features.exams;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exam.ExamRegistrationFragment;
import app.exam.ExamPointsFragment2;
import app.exam.ScheduleFragment;
import app.exam.ScheduledExamsFragment;
import app.exam.FailedExamsFragment;
import app.exam.PassedExamsPagerFragment;
import app.listeners.DlsBaseActivity;

import com.selmetec.itacademy.R;
import com.google.android.material.navigation.NavigationView;


/**
 * Exams side menu activity.
 */
public class ExamsMainActivity extends DlsBaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    public static final int DEFAULT_POSITION = 0;

    /**
     * Wrapper layout which enables sliding side menu available.
     */
    public DrawerLayout drawerLayout;

    /**
     * Layout for defining side menu items.
     */
    public NavigationView navigationView;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        /*
         * Super (setup generic operations)
         */
        super.onCreate(savedInstanceState);

        /*
         * Set layout that enables side menu
         */
        setContentView(R.layout.activity_exams_main);

        /*
         * Get views
         */
        drawerLayout = findViewById(R.id.drawer);
        // Both views come from activity_exams_main. If either id were missing there, the drawer
        // and menu calls below and in the handlers would throw on a null view.
        navigationView = findViewById(R.id.navigation_view);

        /*
         * Set menu icon (hamburger)
         */
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_black_24dp);

        /*
         * Set listener for menu click listener
         */
        navigationView.setNavigationItemSelectedListener(this);

        /*
         * If no fragment created yet, show the one requested by the intent
         */
        if(fragmentManager.findFragmentById(R.id.fragment_container) == null) {

            // Runs only on first creation; after recreation the restored fragment stays. The
            // intent must carry one of the six tags handled by showFragment. The highlighted menu
            // item comes from a separate extra, so a caller passing a tag should also pass the
            // matching item id, or the exam application item is checked.
            showFragment(getIntent().getStringExtra("extra_fragment_tag"));
        }

        /*
         * Highlight item in side menu
         */
        navigationView.setCheckedItem(getIntent().getIntExtra("extra_checked_item_id", R.id.menu_exam_application));

    }

    /**
     * Show fragment with given fragmentTag. If fragment doesn't exist, create a new instance with passed fragmentTag
     *
     * @param fragmentTag tag of desired fragment
     */
    public final void showFragment(String fragmentTag) {

        /*
         * Check if the requested fragment isn't already shown
         */
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment_container);

        // A fragment already in the container that matches fragmentTag is left as it is, so
        // picking the open menu item again keeps its state instead of rebuilding it.
        if(currentFragment == null || !currentFragment.getTag().equals(fragmentTag)) {

            /*
             * Initialize transaction
             */
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            /*
             * Get fragment with given fragmentTag
             */
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);

            /*
             * If fragment doesn't exist, create a new one
             */
            if (fragment == null) {

                /*
                 * Fragment arguments
                 */
                Bundle arguments;

                /*
                 * Check which fragment will be created (by its unique fragmentTag)
                 */
                if(fragmentTag.equals(ExamRegistrationFragment.TAG)) {

                    /*
                     * Create (empty) arguments
                     */
                    arguments = new Bundle();

                    /*
                     * Create fragment
                     */
                    fragment = new ExamRegistrationFragment();

                    /*
                     * Set arguments
                     */
                    fragment.setArguments(arguments);
                }

                else if(fragmentTag.equals(ScheduleFragment.TAG)) {

                    /*
                     * Create (empty) arguments
                     */
                    arguments = new Bundle();

                    /*
                     * Create fragment
                     */
                    fragment = new ScheduleFragment();

                    /*
                     * Set arguments
                     */
                    fragment.setArguments(arguments);
                }

                else if(fragmentTag.equals(ScheduledExamsFragment.TAG)) {

                    /*
                     * Create (empty) arguments
                     */
                    arguments = new Bundle();

                    /*
                     * Create fragment
                     */
                    fragment = new ScheduledExamsFragment();

                    /*
                     * Set arguments
                     */
                    fragment.setArguments(arguments);
                }

                else if(fragmentTag.equals(PassedExamsPagerFragment.TAG)) {

                    /*
                     * Create (empty) arguments
                     */
                    arguments = new Bundle();

                    /*
                     * Create fragment
                     */
                    fragment = new PassedExamsPagerFragment();

                    /*
                     * Set arguments
                     */
                    fragment.setArguments(arguments);
                }

                else if(fragmentTag.equals(FailedExamsFragment.TAG)) {

                    /*
                     * Create (empty) arguments
                     */
                    arguments = new Bundle();

                    /*
                     * Create fragment
                     */
                    fragment = new FailedExamsFragment();

                    /*
                     * Set arguments
                     */
                    fragment.setArguments(arguments);
                }

                else if(fragmentTag.equals(ExamPointsFragment2.TAG)) {

                    /*
                     * Create (empty) arguments
                     */
                    arguments = new Bundle();

                    /*
                     * Create fragment
                     */
                    fragment = new ExamPointsFragment2();

                    /*
                     * Set arguments
                     */
                    fragment.setArguments(arguments);
                }
            }

            // Registered under fragmentTag so the tag lookup above can find it again. Nothing is
            // added to the back stack, so Back does not step through earlier menu choices.
            transaction.replace(R.id.fragment_container, fragment, fragmentTag)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        /*
         * Check option
         */
        switch(item.getItemId()) {

            /*
             * Menu icon selected (hamburger)
             */
            case android.R.id.home:

                /*
                 * Check drawer is already opened
                 */
                if(drawerLayout.isDrawerOpen(GravityCompat.START)) {

                    /*
                     * Close drawer
                     */
                    drawerLayout.closeDrawer(GravityCompat.START);
                }

                else {

                    /*
                     * Open drawer
                     */
                    drawerLayout.openDrawer(GravityCompat.START);
                }

                break;
        }

        // Every item, home included, is reported as not consumed, so any other handler still sees
        // it.
        return false;
    }

    /**
     * Maps each side menu id to a fragment tag. Each tag returned here must also have a branch in
     * showFragment that creates its fragment.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        /*
         * Unique fragmentTag for fragments
         */
        String tag;

        /*
         * Check menu item
         */
        switch(menuItem.getItemId()) {

            /*
             * Exam application
             */
            case R.id.menu_exam_application:

                tag = ExamRegistrationFragment.TAG;

                break;

            /*
             * Passed exams
             */
            case R.id.menu_passed_exams:

                tag = PassedExamsPagerFragment.TAG;

                break;

            /*
             * Examination schedule
             */
            case R.id.menu_examination_schedule:

                tag = ScheduledExamsFragment.TAG;

                break;

            /*
             * Exam schedule
             */
            case R.id.menu_exam_schedule:

                tag = ScheduleFragment.TAG;

                break;

            /*
             * Failed exams
             */
            case R.id.menu_failed_exams:

                tag = FailedExamsFragment.TAG;

                break;

            /*
             * Points from exams
             */
            case R.id.menu_points_from_exams:

                tag = ExamPointsFragment2.TAG;

                break;

            /*
             * Checking default condition
             */
            default:

                // Unknown ids are not consumed, and the drawer stays open.
                return false;

        }

        /*
         * Show fragment
         */
        showFragment(tag);

        /*
         * Close the drawer
         */
        drawerLayout.closeDrawer(GravityCompat.START);

        /*
         * Event consumed
         */
        return true;
    }

    /**
     * Back only closes an open drawer and does nothing else. The inherited handling runs only when
     * the drawer is already closed.
     */
    @Override
    public void onBackPressed() {

        if(drawerLayout.isDrawerOpen(GravityCompat.START)) {

            drawerLayout.closeDrawer(GravityCompat.START);
        }

        else {

            super.onBackPressed();
        }

    }

}

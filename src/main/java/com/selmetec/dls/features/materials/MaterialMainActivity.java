/*
 * Main materials screen that loads a course page on a background executor through
 * MaterialMainViewModel. It then fills two containers: one with a MaterialCoursesFragment holding
 * the courses, and one with a MaterialCategoriesFragment holding the categories. A result without
 * data is reported as a toast instead. The home button opens and closes a navigation drawer.
 */
package com.selmetec.dls.features.materials;

import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.listeners.DlsBaseActivity;
import app.api.CoursePage;
import app.api.Resource;
import app.material.MaterialCategoriesFragment;
import app.material.MaterialCategory;
import app.material.MaterialCourse;
import app.material.MaterialCoursesFragment;
import app.material.MaterialMainTask;
import app.material.MaterialMainViewModel;

import com.selmetec.itacademy.R;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class MaterialMainActivity extends DlsBaseActivity {

    public DrawerLayout drawerLayout;
    public ProgressBar progressBar;


    @Override
    public void onCreate(Bundle savedInstancedState) {
        super.onCreate(savedInstancedState);
        setContentView(R.layout.activity_main_material);

        drawerLayout = findViewById(R.id.drawerLayout);
        progressBar = findViewById(R.id.progressBar);

        // The home button shows a menu icon because onOptionsItemSelected uses it as the drawer
        // toggle.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_black_24dp);

        MaterialMainViewModel viewModel = new ViewModelProvider(this).get(MaterialMainViewModel.class);

        // Every delivery hides the progress bar, whether it carries data or an error.
        viewModel.resultLiveData.observe(this, result -> {
            Resource courseResource = (Resource) result;
            progressBar.setVisibility(View.GONE);
            // Null data means failure, and the toast joins the resource's message and extra with a
            // space.
            if (courseResource.data == null) {
                Toast.makeText(MaterialMainActivity.this,
                        courseResource.message + " " + courseResource.extra,
                        Toast.LENGTH_SHORT).show();
            } else {
                // Each container is filled only if it is empty. After recreation the restored
                // fragments stay, and a repeated result adds nothing.
                if (fragmentManager.findFragmentById(R.id.course_list_fragment_container) == null) {
                    List<MaterialCourse> courses = ((CoursePage) courseResource.data).courses;
                    int defaultValue = MaterialCoursesFragment.DEFAULT_POSITION;
                    Bundle args = new Bundle();
                    // putParcelableArrayList needs an ArrayList, so the page's list must be one or
                    // this cast throws.
                    args.putParcelableArrayList("arg_course", (ArrayList) courses);

                    Fragment courseListFragment = new MaterialCoursesFragment();
                    courseListFragment.setArguments(args);

                    FragmentManager manager = fragmentManager;
                    FragmentTransaction fragmentTransaction = manager.beginTransaction();
                    fragmentTransaction.add(R.id.course_list_fragment_container, courseListFragment);
                    fragmentTransaction.commit();
                }
                if (fragmentManager.findFragmentById(R.id.material_list_fragment_container) == null) {
                    List<MaterialCategory> categories = ((CoursePage) courseResource.data).categories;
                    int defaultValue = MaterialCategoriesFragment.NO_REQUEST_CODE;
                    Bundle args = new Bundle();
                    args.putParcelableArrayList("arg_categories", (ArrayList) categories);
                    Fragment materialListFragment = new MaterialCategoriesFragment();
                    materialListFragment.setArguments(args);

                    FragmentManager manager = fragmentManager;
                    FragmentTransaction fragmentTransaction = manager.beginTransaction();
                    fragmentTransaction.add(R.id.material_list_fragment_container, materialListFragment);
                    fragmentTransaction.commit();
                }
            }
        });
        // The bar is set visible after observing. LiveData waits for the started state to deliver,
        // so a result already held still hides the bar afterwards.
        progressBar.setVisibility(View.VISIBLE);
        // The task runs only while the view model holds no results, which keeps a recreated
        // activity from loading again.
        if (viewModel.results.getValue() == null) {
            ((ExecutorService) viewModel.executor.getValue()).execute(new MaterialMainTask(viewModel));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here; returning false for any other item leaves it to
        // other handlers.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
                return true;
        }

        return false;
    }
}

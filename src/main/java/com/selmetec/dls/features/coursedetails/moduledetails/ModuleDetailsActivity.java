/*
 * Shows one module of a course, picked by index from the course passed in the intent. A pager
 * holds a units tab and, when the module has a repository, a second repository tab. The tab bar is
 * shown with dividers only in the two-tab case and hidden otherwise. A menu item opens the tasks
 * screen with the course and module, and is visible only when the module has materials. As the
 * units host, the activity keeps a units string in preferences private to this activity, stored
 * next to the id of the module it was saved for.
 */
package com.selmetec.dls.features.coursedetails.moduledetails;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.course.modules.ModulePagerAdapter;
import app.course.modules.UnitsFragment;
import app.listeners.DlsBaseActivity;
import app.model.Course;
import app.model.Course2;

import com.selmetec.dls.features.tasks.AllTasksActivity;
import com.selmetec.itacademy.R;
import com.google.android.material.tabs.TabLayout;

public class ModuleDetailsActivity extends DlsBaseActivity implements UnitsFragment.UnitsHost {
    public Course2 module;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public int moduleIndex;
    public Course course;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_module_details, menu);
        // Uses module, which onCreate sets before the options menu is created.
        menu.findItem(R.id.menu_module_details_tests).setVisible(module.materials.size() > 0);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_details);

        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);

        course = (Course)getIntent().getSerializableExtra("extra_course");
        // Without the index extra the first module is used. An index outside course.modules makes
        // the get call throw.
        moduleIndex = getIntent().getIntExtra("extra_module_index", 0);
        module = course.modules.get(moduleIndex);
        String[] tabTitles;

        if (module.hasRepo) {
            tabTitles = new String[]{
                    getString(R.string.module_details_units),
                    getString(R.string.video_course_repository)
            };
        } else {
            tabTitles = new String[]{
                    getString(R.string.module_details_units),
            };
        }

        viewPager.setAdapter(
                new ModulePagerAdapter(
                        getSupportFragmentManager(),
                        tabTitles,
                        course,
                        moduleIndex,
                        module.id
                )
        );

        if (module.hasRepo) {
            LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
            tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.GRAY);
            drawable.setSize(1, 1);
            tabStrip.setDividerPadding(10);
            tabStrip.setDividerDrawable(drawable);

            tabLayout.setupWithViewPager(viewPager);
        } else {
            // With a single tab there is nothing to switch between, so the bar is removed from the
            // layout entirely.
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The tasks item starts AllTasksActivity, and every item, this one included, is still
        // passed to the superclass, whose result is returned.
        if (item.getItemId() == R.id.menu_module_details_tests) {
            Intent tasksIntent = new Intent(this, AllTasksActivity.class);
            tasksIntent.putExtra("course", course);
            tasksIntent.putExtra("module", module);
            startActivity(tasksIntent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getModuleId() {
        // Returns the module id last written by setCachedUnits, or -1 if nothing has been saved.
        return getPreferences(MODE_PRIVATE)
                .getInt("key_module_name", -1);
    }

    @Override
    public void setCachedUnits(String units) {
        // The units and the current module's id are written in one editor and applied together.
        // apply updates memory at once and writes to disk asynchronously.
        getPreferences(MODE_PRIVATE)
                .edit()
                .putString("key_units", units)
                .putInt("key_module_name", module.id)
                .apply();
    }

    @Override
    public String getCachedUnits() {
        // Returns null when no units have ever been cached.
        String value = getPreferences(MODE_PRIVATE)
                .getString("key_units", null);

        return value;
    }
}

/*
 * Shows one module's name and description above a single list that mixes section headings with the
 * module's exams, materials and announcements. The module and course come from the intent's
 * "module" and "course" serializable extras. The list is a flat items list bound to an
 * ItemsAdapter, and AllTasksItemClickListener handles clicks.
 */
package com.selmetec.dls.features.tasks;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import app.listeners.DlsBaseActivity;
import app.common.core.base.adapter.ItemsAdapter;
import app.tasks.execution.ui.AllTasksItemClickListener;
import app.model.Course;
import app.model.Course2;

import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.List;

public class AllTasksActivity extends DlsBaseActivity {

    /**
     * Only used to set the screen title, and only when the "course" extra is present.
     */
    public Course course;
    public Course2 module;
    public ItemsAdapter adapter;
    public ListView listView;
    public List<Object> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_tests);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            module = (Course2) extras.getSerializable("module");
            TextView moduleName = (TextView) findViewById(R.id.txtModuleTestsModuleName);
            moduleName.setText(module.name);

            TextView moduleDescription = (TextView) findViewById(R.id.txtModuleTestsModuleDescription);
            moduleDescription.setText(module.description);

            course = (Course) extras.getSerializable("course");
            if(course != null){
                setTitle(course.title);
            }

        }

        // Start from an empty list so the groups below are the only entries.
        items.clear();

        // A non-empty group adds a String heading and then its entries, so the adapter gets
        // headings and model objects in one list; for example, 2 exams and 1 material give 5
        // entries: heading, exam, exam, heading, material. An empty group adds nothing, not even
        // its heading.
        if (!module.exams.isEmpty()) {
            items.add(getString(R.string.calendar_tests));
            items.addAll(module.exams);
        }
        if (!module.materials.isEmpty()) {
            items.add(getString(R.string.calendar_tasks));
            items.addAll(module.materials);
        }
        if (!module.announcements.isEmpty()) {
            items.add(getString(R.string.calendar_assignments));
            items.addAll(module.announcements);
        }

        // The adapter is given this same items list object.
        adapter = new ItemsAdapter(this, R.layout.activity_module_tests, items);
        listView = (ListView) findViewById(R.id.listModuleTests);
        listView.setAdapter(adapter);

        // The listener receives this activity, which gives it the public fields such as items and
        // module.
        listView.setOnItemClickListener(new AllTasksItemClickListener(this));


    }
}

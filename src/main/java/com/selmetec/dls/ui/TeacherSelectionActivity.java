/*
 * Shows the teacher list passed in by the caller and hands each selection to a TeacherPickListener
 * that holds this activity.
 */
package com.selmetec.dls.ui;

import android.os.Bundle;
import android.widget.ListView;

import app.model.Tag;
import app.listeners.DlsBaseActivity;
import app.listeners.TeacherPickListener;
import app.list.adapter.TeacherListAdapter;

import com.selmetec.itacademy.R;

import java.util.ArrayList;

public class TeacherSelectionActivity extends DlsBaseActivity {
    public ArrayList<Tag> teachers;
    public TeacherListAdapter adapter;
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_selection);

        // Get list of teachers from intent
        Bundle extras = getIntent().getExtras();
        // With no extras, teachers stays null and the adapter is built with that null list.
        if (extras != null) {
            // The caller must store an ArrayList<Tag> under "teacher_list"; the cast is unchecked,
            // so wrong element types are not detected here.
            teachers = (ArrayList<Tag>) extras.getSerializable("teacher_list");
        }

        // Create adapter with teacher names
        adapter = new TeacherListAdapter(this,
                                         R.layout.activity_teacher_selection,
                                         teachers);
        listView = (ListView) findViewById(R.id.listTeachers);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TeacherPickListener(this));
    }
}

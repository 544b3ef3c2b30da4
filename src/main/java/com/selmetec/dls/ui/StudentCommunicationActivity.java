/*
 * Binds the two CountButtons found in onCreate to click handlers. Each handler starts a list
 * activity with a plain Intent carrying no extras, so this activity keeps no state beyond the two
 * button references.
 */
package com.selmetec.dls.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.listeners.DlsBaseActivity;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexListActivity;
import com.selmetec.dls.features.learning_support.forum.ForumListActivity;
import com.selmetec.dls.ui.views.CountButton;
import com.selmetec.itacademy.R;

/**
 * This screen is a hub with two buttons, one opening the DraviNex list and one opening the forum
 * list.
 */
public class StudentCommunicationActivity extends DlsBaseActivity {
    public CountButton draviNexButton;
    public CountButton forumButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_communication);

        // Buttons
        draviNexButton = (CountButton) findViewById(R.id.edu_wall_count_button);
        forumButton = (CountButton) findViewById(R.id.forum_count_button);

        // This activity is not finished on click, so Back from either list returns here.
        draviNexButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        startActivity(new Intent(StudentCommunicationActivity.this, DraviNexListActivity.class));
                    }
                }
        );

        forumButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        startActivity(new Intent(StudentCommunicationActivity.this, ForumListActivity.class));
                    }
                }
        );
    }

}

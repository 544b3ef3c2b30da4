/*
 * Screen that hosts HomeworkFragment for a single homework. start packs the homework uid into the
 * intent. onCreate copies it into the fragment's arguments, so the fragment reads the uid from its
 * arguments and not from the activity.
 */
package com.selmetec.dls.features.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.homework.api.HomeworkFragment;
import app.listeners.DlsBaseActivity;

import com.selmetec.itacademy.R;

import androidx.fragment.app.FragmentTransaction;

public class HomeworkActivity extends DlsBaseActivity {

    /** Opens the homework with the given uid. */
    public static void start(Context context, String homeworkUid) {
        Intent intent = new Intent(context, HomeworkActivity.class);
        // This key must match the one onCreate reads back and the one the fragment's arguments
        // use.
        intent.putExtra("arg_homework_uid", homeworkUid);
        context.startActivity(intent);
    }

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);

        String homeworkUid = getIntent().getStringExtra("arg_homework_uid");

        // The fragment is added only when the container is empty. After a recreation such as
        // rotation, the fragment manager has already restored the old fragment, and adding another
        // would stack two copies.
        if(fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            Bundle arguments = new Bundle();
            arguments.putString("arg_homework_uid", homeworkUid);
            Fragment fragment = new HomeworkFragment();
            fragment.setArguments(arguments);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }
}

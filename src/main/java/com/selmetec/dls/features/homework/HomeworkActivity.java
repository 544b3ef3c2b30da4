package com.selmetec.dls.features.homework;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.homework.api.HomeworkFragment;
import app.listeners.DlsBaseActivity;

import com.selmetec.itacademy.R;

import g.l.b.b0;

public class HomeworkActivity extends DlsBaseActivity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);

        // This is null if the launching intent has no such extra. It is passed on unchanged.
        String homeworkUid = getIntent().getStringExtra("arg_homework_uid");

        if(fragmentManager.H(R.id.fragment_container) == null) {
            Bundle arguments = new Bundle();
            // Forwarded under the same key it arrived with, so the fragment reads it the same way.
            arguments.putString("arg_homework_uid", homeworkUid);
            Fragment fragment = new HomeworkFragment();
            fragment.A0(arguments);
            b0 transaction = new g.l.b.a(fragmentManager);
            transaction.b(R.id.fragment_container, fragment);
            transaction.e();
        }
    }
}

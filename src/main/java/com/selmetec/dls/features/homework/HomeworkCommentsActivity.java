/*
 * Screen that hosts HomeworkCommentsFragment for one homework. It passes along both the homework
 * uid and the comments already loaded, so the fragment can start from that list. start places both
 * values in the intent extras. onCreate copies them unchanged into the fragment's arguments under
 * the same keys.
 */
package com.selmetec.dls.features.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.homework.api.HomeworkCommentsFragment;
import app.listeners.DlsBaseActivity;

import com.selmetec.itacademy.R;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class HomeworkCommentsActivity extends DlsBaseActivity {

    /** Opens the comments of the homework with the given uid, starting from the given list. */
    public static void start(Context context, String homeworkUid, List<HomeworkComment> comments) {
        Intent intent = new Intent(context, HomeworkCommentsActivity.class);
        intent.putExtra("arg_homework_uid", homeworkUid);
        // putParcelableArrayListExtra accepts only an ArrayList, hence the copy. Each
        // HomeworkComment, including its attachment, is written through its Parcelable
        // implementation.
        intent.putParcelableArrayListExtra("arg_comments", new ArrayList<>(comments));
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
        // The comments come back as new objects rebuilt from the parcel, not the caller's
        // instances. Changes made to them here are not seen by the screen that started this one.
        ArrayList<HomeworkComment> comments = getIntent().getParcelableArrayListExtra("arg_comments");

        // The fragment is created only on first launch. After recreation the restored fragment
        // keeps its arguments, so the extras are not copied again.
        if(fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            Bundle arguments = new Bundle();
            arguments.putString("arg_homework_uid", homeworkUid);
            arguments.putParcelableArrayList("arg_comments", comments);
            Fragment fragment = new HomeworkCommentsFragment();
            fragment.setArguments(arguments);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }
}

/*
 * Hosts a single attendance fragment in R.id.fragment_container and creates it only when the
 * fragment manager doesn't already hold one.
 */
package com.selmetec.dls.features.attendance;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.listeners.DlsBaseActivity;
import app.attendance.AttendanceFragment;
import attendance.ba.AttendanceBaFragment;

import com.selmetec.itacademy.R;

public final class AttendanceActivity extends DlsBaseActivity {

    public static final int DEFAULT_INDEX = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        final FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);

        // After recreation the restored fragment is found here; adding only on null keeps a second
        // copy from being stacked on top of it.
        if (fragment == null) {
            // Both comparisons are between fixed strings and are false, so AttendanceFragment is
            // the one created.
            fragment = "ita".equals("ba") || "ita".equals("baro")
                    ? new AttendanceBaFragment()
                    : new AttendanceFragment();
            final FragmentTransaction fragTransaction = fm.beginTransaction();
            fragTransaction.add(R.id.fragment_container, fragment);
            fragTransaction.commit();
        }
    }
}

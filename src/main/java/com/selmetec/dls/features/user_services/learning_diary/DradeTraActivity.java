package com.selmetec.dls.features.user_services.learning_diary;

import android.os.Bundle;

import app.listeners.DlsBaseActivity;
import app.dradetra.DradeTraFragment;

import com.selmetec.itacademy.R;

import g.l.b.b0;
import g.l.b.r;

public final class DradeTraActivity extends DlsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // The fragment is added only when H returns null for fragment_container. Otherwise the
        // container is left untouched.
        if (G().H(R.id.fragment_container) == null) {
            r fragmentManager = G();
            b0 transaction = new g.l.b.a(fragmentManager);
            transaction.b(R.id.fragment_container, new DradeTraFragment());
            transaction.e();
        }
    }

}

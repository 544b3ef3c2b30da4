package com.selmetec.dls.features.user_services.remaining_obligations;

import android.os.Bundle;

import app.listeners.DlsBaseActivity;
import app.obligation.RemainingObligationsFragment;

import com.selmetec.itacademy.R;

import g.l.b.b0;
import g.l.b.r;

public final class RemainingObligationsActivity extends DlsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // The fragment is added only when H returns null for fragment_container. Otherwise the
        // container stays as it is.
        if (G().H(R.id.fragment_container) == null) {
            r fragmentManager = G();
            b0 transaction = new g.l.b.a(fragmentManager);
            transaction.b(R.id.fragment_container, new RemainingObligationsFragment());
            transaction.e();
        }
    }

}

/*
 * Shows a RemainingObligationFragment in the shared fragment container, built from the
 * RemainingObligation that arrives as a serializable intent extra.
 */
package com.selmetec.dls.features.user_services.remaining_obligations

import android.os.Bundle
import app.listeners.DlsBaseActivity
import app.obligation.RemainingObligation
import app.obligation.RemainingObligationFragment
import com.selmetec.itacademy.R

class RemainingObligationActivity : DlsBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would stack a duplicate.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction().add(
                R.id.fragment_container,
                RemainingObligationFragment.newInstance(
                    intent.getSerializableExtra("extra_remaining_obligation") as RemainingObligation
                )
            ).commit()
        }
    }

}

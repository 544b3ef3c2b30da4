/*
 * Shows a StatisticsCourseFragment for the StatisticsCourse that arrives as a serializable intent
 * extra, using the single-container fragment layout.
 */
package com.selmetec.dls.features.user_services.statistics

import android.os.Bundle
import app.statistics.StatisticsCourseFragment
import app.statistics2.StatisticsCourse
import app.listeners.DlsBaseActivity
import com.selmetec.itacademy.R

class StatisticsCourseActivity : DlsBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        // This is skipped on recreation, because the fragment manager has already restored the
        // existing fragment and a second add would duplicate it.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction().add(
                R.id.fragment_container,
                StatisticsCourseFragment.newInstance(
                    intent.getSerializableExtra("extra_statistics_course") as StatisticsCourse
                )
            ).commit()
        }
    }
}

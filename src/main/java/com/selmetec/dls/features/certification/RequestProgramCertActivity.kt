/*
 * Requests a certificate for a program whose offer arrives entirely in the intent as a parcelable
 * ProgramCertification, so nothing is fetched before the form is shown. The language radio group
 * is filled in list order, which lets the click handler map the checked button's child index back
 * to the languages list. A click shows progress, disables the button and sends the chosen language
 * id. The view model's certification observer then shows the server message and re-enables the
 * button only on error.
 */
package com.selmetec.dls.features.certification

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.certification.ProgramCertCallback
import app.certification.ProgramCertViewModel
import app.certification.ProgramCertification
import app.listeners.DlsBaseActivity
import com.selmetec.itacademy.R

class RequestProgramCertActivity : DlsBaseActivity() {
    /**
     * Assigned at the start of onCreate, before the listeners that read it are created.
     */
    private lateinit var programCertification: ProgramCertification

    private val viewModel by lazy {
        ViewModelProvider(this).get(ProgramCertViewModel::class.java)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_program_certificate)

        // This extra is required: without it getParcelableExtra yields null and the !! throws.
        programCertification = intent?.getParcelableExtra("extra_program_certification")!!

        val priceTextView = findViewById<TextView>(R.id.priceTextView)
        priceTextView.text = "${getString(R.string.program_cert_message)}"

        for (language in programCertification.languages) {
            val languageRadioButton = RadioButton(this)
            languageRadioButton.text = language.name
            findViewById<RadioGroup>(R.id.languagesRadioGroup).addView(languageRadioButton)
        }
        // as? yields null when the languages list is empty, so then no button is checked.
        val languageRadioButton = findViewById<RadioGroup>(R.id.languagesRadioGroup).getChildAt(0) as? RadioButton
        languageRadioButton?.isChecked = true


        // Enabled at once when there is a language to choose, because all data comes from the
        // intent and no fetch is needed.
        findViewById<Button>(R.id.sendRequestCertButton).isEnabled = languageRadioButton != null
        findViewById<Button>(R.id.sendRequestCertButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val languagesRadioGroup = findViewById<RadioGroup>(R.id.languagesRadioGroup)
                val languageRadioButton = findViewById<View>(languagesRadioGroup.checkedRadioButtonId)
                // The position matches the languages list because one button was added per
                // language in list order.
                val languagePosition = languagesRadioGroup.indexOfChild(languageRadioButton)

                // Holds the whole language entry; only its id is sent.
                val languageId = programCertification.languages[languagePosition]

                // The spinner and the disabled button last until the certification observer
                // reacts.
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                findViewById<Button>(R.id.sendRequestCertButton).isEnabled = false

                viewModel.service.webApi.requestCertificateForProgram("JsonSertifikatServis.PosaljiNaIzraduSertifikatOOdslusanomProgramu", "",
                        viewModel.service.webPreferencesKey, 1
                        ,languageId.id!!)
                        .enqueue(ProgramCertCallback(viewModel))
            }
        })

        // This LiveData carries the request result, with an error flag and a message, not a
        // certification.
        viewModel.certification.observe(this, Observer { response ->
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            findViewById<TextView>(R.id.messagesTextView).visibility = View.VISIBLE
            findViewById<TextView>(R.id.messagesTextView).text = response.message
            // On error the button is re-enabled for a retry; on success it stays disabled as the
            // click handler left it.
            if (response.error) {
                findViewById<Button>(R.id.sendRequestCertButton).isEnabled = true
                if (response.message.isEmpty()) {
                    findViewById<TextView>(R.id.messagesTextView).setText(R.string.error)
                }
            } else {
                if (response.message.isEmpty()) {
                    findViewById<TextView>(R.id.messagesTextView).setText(R.string.course_cert_success)
                }
            }
        })

        val cancelRequestCertButton = findViewById<Button>(R.id.cancelRequestCertButton)
        // Going through the dispatcher runs any registered back callbacks, as with the system back
        // action.
        cancelRequestCertButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }
}

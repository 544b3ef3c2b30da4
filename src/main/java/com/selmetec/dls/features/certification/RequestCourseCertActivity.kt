/*
 * Loads a completed course's certificate offer, lets the user pick a language and a delivery
 * address, and submits the certificate request. onCreate reads the course name and history id from
 * the intent, observes the view model's certification, and fetches it only when the view model
 * holds none yet. When the offer can be requested, the radio groups are filled in the same order
 * as the languages and addresses lists, and onConfirm later maps the checked buttons back to those
 * lists by child index. The request result comes back through the view model's response: an error
 * re-enables the button, and success opens a payment dialog for the stored price.
 */
package com.selmetec.dls.features.certification

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.certification.CertButtonListener
import app.certification.ConfirmPaymentDialog
import app.certification.CourseCertCallback
import app.certification.CourseCertResponseCallback
import app.certification.CourseCertViewModel
import app.certification.CourseCertification
import app.payment.PaymentDialog
import app.listeners.DlsBaseActivity
import com.selmetec.itacademy.R

class RequestCourseCertActivity : DlsBaseActivity(), ConfirmPaymentDialog.OnConfirmListener {
    override fun onConfirm() {
        // Child index equals list index only because onCreate added one radio button per language
        // in list order.
        val languagesRadioGroup = findViewById<RadioGroup>(R.id.languagesRadioGroup)
        val languageRadioButton = findViewById<View>(languagesRadioGroup.checkedRadioButtonId)
        val position = languagesRadioGroup.indexOfChild(languageRadioButton)

        // certification is assigned only in the canRequest branch of the observer, which is also
        // the only place the send button gets enabled.
        val language = certification?.languages?.get(position)

        val addressesRadioGroup = findViewById<RadioGroup>(R.id.addressesRadioGroup)
        val addressRadioButton = findViewById<View>(addressesRadioGroup.checkedRadioButtonId)
        val addressPosition = addressesRadioGroup.indexOfChild(addressRadioButton)

        val address = certification?.addresses?.get(addressPosition)

        // The spinner and the disabled button stay until the response observer in onCreate reacts,
        // so the request cannot be sent twice while it is in flight.
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        findViewById<Button>(R.id.sendRequestCertButton).isEnabled = false

        // CourseCertResponseCallback receives the view model, and the response observer registered
        // in onCreate handles what it delivers.
        viewModel.service.webApi.requestCertificateForCourse("JsonSertifikatServis.IzradaSertifikataZaKompletiranKurs", "",
                viewModel.service.webPreferencesKey, 1, courseHistoryId, language?.id!!, address?.uid!!)
                .enqueue(CourseCertResponseCallback(viewModel))
    }

    companion object {
        /**
         * Used when the history id extra is missing, which leaves courseHistoryId at 0 for both
         * calls.
         */
        const val DEFAULT_VALUE = 0
    }

    private var certification: CourseCertification? = null

    /**
     * ViewModelProvider keeps this instance across configuration changes, which the fetch guard in
     * onCreate relies on.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(CourseCertViewModel::class.java)
    }

    private var courseHistoryId = 0
    private var courseName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_course_certificate)

        courseName = intent?.getStringExtra("extra_course_name") ?: ""
        courseHistoryId = intent?.getIntExtra("extra_course_history_id", DEFAULT_VALUE) ?: DEFAULT_VALUE

        val courseNameTextView = findViewById<TextView>(R.id.courseNameTextView)
        courseNameTextView.text = courseName

        // A null course means loading failed, so only a toast is shown and the send button stays
        // disabled.
        viewModel.certification.observe(this, Observer { course ->
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            if (course == null) {
                Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show()
            } else {
                when {
                    // canOrderCertificate is checked first, so canRequest only matters when
                    // ordering is allowed at all.
                    !course.canOrderCertificate -> {
                        findViewById<TextView>(R.id.messagesTextView).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.messagesTextView).setText(R.string.course_certificate_cannot_order)
                    }
                    course.canRequest -> {
                        certification = course
                        val priceTextView = findViewById<TextView>(R.id.priceTextView)
                        priceTextView.text = String.format(getString(R.string.course_certificate_price), course.price)

                        for (language in course.languages) {
                            val languageRadioButton = RadioButton(this)
                            languageRadioButton.text = language.name
                            findViewById<RadioGroup>(R.id.languagesRadioGroup).addView(languageRadioButton)
                        }
                        // as? gives null when the languages list is empty, and that null keeps the
                        // send button disabled below.
                        val languageRadioButton = findViewById<RadioGroup>(R.id.languagesRadioGroup).getChildAt(0) as? RadioButton
                        languageRadioButton?.isChecked = true

                        for (address in course.addresses) {
                            val addressRadioButton = RadioButton(this)
                            addressRadioButton.text = address.toFullAddress()
                            findViewById<RadioGroup>(R.id.addressesRadioGroup).addView(addressRadioButton)
                        }
                        val addressRadioButton = findViewById<RadioGroup>(R.id.addressesRadioGroup).getChildAt(0) as RadioButton
                        addressRadioButton.isChecked = true

                        // Appends the price to the current label; for example, a label of Send and
                        // a price printed as 25 give Send (25€).
                        findViewById<Button>(R.id.sendRequestCertButton).text = "${findViewById<Button>(R.id.sendRequestCertButton).text} (${course.price}€)"

                        findViewById<Button>(R.id.sendRequestCertButton).isEnabled = languageRadioButton != null
                        findViewById<Button>(R.id.sendRequestCertButton).setOnClickListener(CertButtonListener(this, course))
                    }
                    else -> {
                        findViewById<TextView>(R.id.messagesTextView).visibility = View.VISIBLE
                        // Only the last server message is shown.
                        if (course.messages.isNotEmpty()) {
                            findViewById<TextView>(R.id.messagesTextView).text = course.messages[course.messages.size - 1]
                        } else {
                            findViewById<TextView>(R.id.messagesTextView).setText(R.string.error)
                        }
                    }
                }
            }
        })

        // LiveData delivers to observers only once the activity is started, after onCreate
        // returns, so this disabling and the spinner below run before a cached certification can
        // re-enable the button.
        findViewById<Button>(R.id.sendRequestCertButton).isEnabled = false

        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        findViewById<TextView>(R.id.messagesTextView).text = ""

        // Fetches only when the view model is still empty, so a recreated activity reuses the
        // certification it already loaded.
        if (viewModel.mutableCertification.value == null) {
            viewModel.service.webApi.getCourseCertification("JsonSertifikatServis.IzradaSertifikataZaKompletiranKurs", "",
                    viewModel.service.webPreferencesKey, 1, courseHistoryId)
                    .enqueue(CourseCertCallback(viewModel))
        }

        viewModel.response.observe(this, Observer { response ->
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            findViewById<TextView>(R.id.messagesTextView).text = response.message
            // On error the button is re-enabled for a retry, and an empty server message falls
            // back to the generic error text.
            if (response.error) {
                findViewById<Button>(R.id.sendRequestCertButton).isEnabled = true
                if (response.message.isEmpty()) {
                    findViewById<TextView>(R.id.messagesTextView).setText(R.string.error)
                }
            } else {
                if (response.message.isEmpty()) {
                    findViewById<TextView>(R.id.messagesTextView).setText(R.string.course_cert_success)
                }

                // On success the button stays disabled so the same certificate is not requested
                // again.
                findViewById<Button>(R.id.sendRequestCertButton).isEnabled = false

                // Reached only after a send, which needs the button enabled in the canRequest
                // branch, where certification is set.
                val amount = certification?.price!!

                // The tag check stops a second dialog when the observer fires again, for example
                // after recreation while a restored dialog is already showing.
                if (supportFragmentManager.findFragmentByTag("ListingPaymentDialog") == null) {
                    PaymentDialog.PaymentDialogFactory.create(this.getString(R.string.pay_now_cert_message),
                            response.paymentAllowed == 1, "Izrada sertifikata", amount, 0)
                            .show(supportFragmentManager, "ListingPaymentDialog")
                }
            }

        })

        val cancelRequestCertButton = findViewById<Button>(R.id.cancelRequestCertButton)
        cancelRequestCertButton.setOnClickListener {
            // Going through the dispatcher runs any registered back callbacks, as with the system
            // back action.
            onBackPressedDispatcher.onBackPressed()
        }
    }
}

/*
 * Lists the options loaded by ListingViewModel as radio buttons and drives a two-step send: the
 * send button opens a ConfirmDialogFragment for the checked item, its onConfirm callback asks the
 * view model to send, and the returned status opens a PaymentDialog. Two LiveData observers handle
 * the load result and the send result. The progress bar is shown before each request and hidden by
 * whichever observer fires. The loaded listing is kept in a field so that the click listener and
 * the status observer can map the checked button's position back to an item.
 */
package com.selmetec.dls.features.listing

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.listing.ConfirmDialogFragment
import app.listing.Listing
import app.listing.ListingViewModel
import app.payment.PaymentDialog
import app.listeners.DlsBaseActivity

import com.selmetec.itacademy.R


class ListingActivity : DlsBaseActivity(), ConfirmDialogFragment.OnConfirmListener {
    /**
     * Scoped to the activity, so the loaded listing survives configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(ListingViewModel::class.java)
    }
    /**
     * Set only when the listing can be issued; while null, the send click does nothing.
     */
    private var listing: Listing? = null
    /**
     * Each getter looks the view up on every access and asserts non-null, so these are usable only
     * after setContentView.
     */
    private val progressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!
    private val messageTextView get() = findViewById<TextView>(R.id.messageTextView)!!
    private val listingsRadioGroup get() = findViewById<RadioGroup>(R.id.listingsRadioGroup)!!
    private val sendListingButton get() = findViewById<Button>(R.id.sendListingButton)!!
    private val cancelListingButton get() = findViewById<Button>(R.id.cancelListingButton)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_listing)

        viewModel.getListing().observe(this, Observer { listing ->
            progressBar.visibility = View.GONE

            // A null listing shows the generic error, a non-issuable one shows the server's
            // reason, and only the third case builds the choices.
            if (listing == null) {
                messageTextView.visibility = View.VISIBLE
                messageTextView.setText(R.string.error)
            } else if (!listing.canIssue) {
                messageTextView.visibility = View.VISIBLE
                messageTextView.text = listing.forbiddenReason
            } else {
                this@ListingActivity.listing = listing

                // Buttons are added in item order, so a button's child index equals its item
                // index, which both the status observer and the click listener rely on.
                for (listingItem in listing.items) {
                    val radioButton = RadioButton(this)
                    radioButton.text = listingItem.displayText
                    listingsRadioGroup.addView(radioButton)
                }

                (listingsRadioGroup.getChildAt(0) as RadioButton).isChecked = true

                sendListingButton.isEnabled = true
            }
        })

        viewModel.getListingStatus().observe(this, Observer { status ->
            progressBar.visibility = View.GONE

            // A missing status or saved equal to 0 counts as a failed send.
            if (status == null || status.saved == 0) {
                messageTextView.visibility = View.VISIBLE
                messageTextView.setText(R.string.error)
            } else {
                // Disabled after a successful send so the same listing is not sent again.
                sendListingButton.isEnabled = false

                val listingPosition = listingsRadioGroup.indexOfChild(findViewById(listingsRadioGroup.checkedRadioButtonId))
                val listingItem = this@ListingActivity.listing!!.items[listingPosition]

                val dialogTitle = getString(R.string.pay_now_listing_message)
                val paymentDialog = PaymentDialog.PaymentDialogFactory.create(
                        dialogTitle,
                        status.paymentAllowed == 1,
                        listingItem.name,
                        listingItem.price,
                        0)
                paymentDialog.show(supportFragmentManager, "ListingPaymentDialog")
            }
        })

        // Code 0 closes the screen, code 1 opens the confirm dialog.
        cancelListingButton.setOnClickListener(ListingClickListener(0, this))
        sendListingButton.setOnClickListener(ListingClickListener(1, this))

        progressBar.visibility = View.VISIBLE

        // On recreation the view model already holds a listing and its observer redelivers it, so
        // no reload is started.
        if (viewModel.getListing().value == null) {
            viewModel.loadData()
        }
    }

    /**
     * Called by ConfirmDialogFragment; the result arrives through the getListingStatus observer
     * above.
     */
    override fun onConfirm(listingUid: String) {
        progressBar.visibility = View.VISIBLE
        viewModel.sendListing(listingUid)
    }

    /**
     * mInt selects the action and the second argument is cast back to ListingActivity on each use.
     */
    private class ListingClickListener(private val mInt: Int, private val `object`: Any)
        : View.OnClickListener {

        override fun onClick(v: View) {
            when (mInt) {
                0 -> (`object` as ListingActivity).onBackPressed()
                1 -> {
                    if ((`object` as ListingActivity).listing != null) {
                        val listingPosition = (`object` as ListingActivity).listingsRadioGroup
                                .indexOfChild((`object` as ListingActivity).findViewById((`object` as ListingActivity).listingsRadioGroup.checkedRadioButtonId))

                        val dataObject = (`object` as ListingActivity).listing!!.items[listingPosition]

                        val bundle = Bundle()
                        // The confirm dialog reads the selected item from its arguments under this
                        // key.
                        bundle.putParcelable("listing_data_extra", dataObject)

                        val fragment = ConfirmDialogFragment()
                        fragment.arguments = bundle
                        fragment.show((`object` as ListingActivity).supportFragmentManager, "ListingConfirmDialog")
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }
}

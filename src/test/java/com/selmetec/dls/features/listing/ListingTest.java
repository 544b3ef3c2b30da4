/*
 * Tests requesting a listing from the personal record. In the first test a user picks the second
 * listing, confirms it, and chooses to pay now; the browser intent must carry an order number, the
 * product and the price, and reopening the screen then shows the request as pending. In the second
 * test another user's listing gets a payment dialog with only an OK button. The helpers open the
 * record through the drawer header and wait for a dialog fragment's dialog by its tag.
 */
package com.selmetec.dls.features.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.dls.ui.peronalrecord.PersonalRecordActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.JobTest;
import standin.Screens;

/**
 * The listing, from the personal record: the listings the user may request, one requested and confirmed, its
 * payment page handed to the browser; the next time, the screen says the request is being processed. A listing that
 * may not be paid online is offered without payment.
 */
@RunWith(RobolectricTestRunner.class)
public class ListingTest extends JobTest {
    static Dialog dialog(FragmentManager fragments, String tag) {
        // Both conditions are needed: the fragment appears first, and getDialog stays null until
        // the fragment has created its dialog.
        Screens.waitFor(() -> fragments.findFragmentByTag(tag) != null && ((DialogFragment) fragments.findFragmentByTag(tag)).getDialog() != null);
        return ((DialogFragment) fragments.findFragmentByTag(tag)).getDialog();
    }

    /** The user's personal record, from the main screen's drawer header. */
    static PersonalRecordActivity record(String user, String password) {
        MainActivity main = Screens.logIn(user, password);
        // The drawer header opens the personal record.
        main.navigationView.getHeaderView(0).performClick();
        return Screens.next();
    }

    @Test
    public void aRequestedListingIsPaidInTheBrowserAndThenShownAsPending() {
        PersonalRecordActivity record = record("ana", "ana-pass");
        record.findViewById(R.id.listingButton).performClick();
        ListingActivity listing = Screens.next();
        View screen = listing.getWindow().getDecorView();
        // Send being enabled is what the test waits for before reading the options.
        Screens.waitFor(() -> listing.findViewById(R.id.sendListingButton).isEnabled());
        // Each option shows its name and price, followed by the Send and Cancel buttons.
        assertEquals(List.of("Listing of passed exams - 20 EUR", "Listing of passed exams, in English - 30 EUR", "Send", "Cancel"),
                Screens.texts(screen));
        RadioGroup listings = listing.findViewById(R.id.listingsRadioGroup);
        // Child 1 is the English listing, so its price of 30 is the one expected in the dialogs
        // below.
        listings.getChildAt(1).performClick();
        listing.findViewById(R.id.sendListingButton).performClick();

        FragmentManager fragments = listing.getSupportFragmentManager();
        // The confirmation is an AlertDialog held by the fragment under this tag.
        AlertDialog confirm = (AlertDialog) dialog(fragments, "ListingConfirmDialog");
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains("Confirm the payment of 30 EUR for: Listing of passed exams, in English"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        View payment = dialog(fragments, "ListingPaymentDialog").getWindow().getDecorView();
        assertTrue(Screens.texts(payment).contains("The listing costs 30 EUR. Pay now?"));
        // Paying now starts a view intent for the browser, not a screen of the app.
        payment.findViewById(R.id.payNowButton).performClick();
        Intent browser = Screens.nextIntent();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The order number may be any run of digits; the product name is form-encoded, with spaces
        // as + and the comma as %2C, and the price is 30.
        assertTrue(browser.getDataString(), browser.getDataString().matches(
                "https://www\\.campushost\\.example/school/payment/\\?order=\\d+&product=Listing\\+of\\+passed\\+exams%2C\\+in\\+English&price=30"));
        // The listing screen finishes after handing the page to the browser.
        Screens.waitFor(listing::isFinishing);

        record.findViewById(R.id.listingButton).performClick();
        ListingActivity again = Screens.next();
        // The hidden progress bar means the request's status has loaded.
        Screens.waitFor(() -> !again.findViewById(R.id.progressBar).isShown());
        // The pending request replaces the options, leaving only its message and the buttons.
        assertEquals(List.of("Your request (Listing of passed exams, in English) is being processed.", "Send", "Cancel"),
                Screens.texts(again.getWindow().getDecorView()));
    }

    /** The listing of passed exams may not be paid online: its payment dialog offers no payment. */
    @Test
    public void aListingThatMayNotBePaidOnlineOffersNoPayment() {
        // Send is clicked without picking an option, so the listing selected by default is
        // requested.
        record("marko", "marko-pass").findViewById(R.id.listingButton).performClick();
        ListingActivity listing = Screens.next();
        Screens.waitFor(() -> listing.findViewById(R.id.sendListingButton).isEnabled());
        listing.findViewById(R.id.sendListingButton).performClick();
        FragmentManager fragments = listing.getSupportFragmentManager();
        ((AlertDialog) dialog(fragments, "ListingConfirmDialog")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        View payment = dialog(fragments, "ListingPaymentDialog").getWindow().getDecorView();
        // An exact match of two texts shows the dialog has no pay-now choice.
        assertEquals(List.of("The listing costs 20 EUR. Pay now?", "OK"), Screens.texts(payment));
    }
}

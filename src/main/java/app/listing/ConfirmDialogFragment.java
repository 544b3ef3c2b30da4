/*
 * Shows a confirmation alert for one listing item and reports the chosen item's uid back to the
 * hosting context. onCreateDialog reads the ListingItem from the "listing_data_extra" argument and
 * fills the title and a message formatted with the item's price and name. It then wires the
 * Confirm button to the listener. onAttach casts the host context to OnConfirmListener and
 * onDetach clears it, so the listener is set only while the fragment is attached.
 */
package app.listing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.DialogFragment;

import com.selmetec.itacademy.R;

import app.listing.Listing.ListingItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class ConfirmDialogFragment extends DialogFragment {
    /**
     * Set in onAttach and cleared in onDetach; the click handler checks it for null, so a tap
     * after detaching does nothing.
     */
    public ConfirmDialogFragment.OnConfirmListener listener;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Bundle arguments = getArguments();
        // The caller must supply arguments holding a ListingItem under "listing_data_extra";
        // otherwise these checks throw before any dialog is built.
        Intrinsics.checkNotNull(arguments);
        Parcelable parcelable = arguments.getParcelable("listing_data_extra");
        Intrinsics.checkNotNull(parcelable);
        Intrinsics.checkNotNullExpressionValue(parcelable, "arguments!!.getParcelabl\u2026>(\"listing_data_extra\")!!");
        final ListingItem item = (Listing.ListingItem) parcelable;
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle(getString(R.string.payment_confirm_title));
        String message = getString(R.string.payment_confirm_message);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.payment_confirm_message)");
        // The format string receives the price as text first and the name second; for example,
        // price 25 and name "Basic" become the arguments "25" and "Basic".
        String formattedMessage = String.format(message, Arrays.copyOf(new Object[]{String.valueOf(item.getPrice()), item.getName()}, 2));
        Intrinsics.checkNotNullExpressionValue(formattedMessage, "java.lang.String.format(format, *args)");
        AlertDialog dialog = builder.setMessage(formattedMessage).setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int which) {
                ConfirmDialogFragment.OnConfirmListener onConfirmListener = ConfirmDialogFragment.this.listener;
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(item.getUid());
                }
            }
        }).setNegativeButton("Cancel", null).create();
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The host must implement OnConfirmListener; any other context makes this cast throw
        // ClassCastException.
        this.listener = (OnConfirmListener) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Dropped before detaching so the fragment keeps no reference to the departing host.
        this.listener = null;
        super.onDetach();
    }

    /**
     * Implemented by the host context; receives the uid of the item whose Confirm button was
     * pressed.
     */
    public interface OnConfirmListener {
        void onConfirm(String uid);
    }
}

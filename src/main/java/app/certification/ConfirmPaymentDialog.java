/*
 * Builds a Confirm/Cancel alert that shows a certificate price, and reports a Confirm click to the
 * context the fragment is attached to. The price arrives in the fragment arguments under
 * "price_extra", as CertButtonListener sets it. onAttach casts the host context to
 * OnConfirmListener and onDetach clears it, so the positive button only calls onConfirm while the
 * fragment is attached.
 */
package app.certification;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.selmetec.itacademy.R;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * Order dialog
 *
 */
public final class ConfirmPaymentDialog extends DialogFragment {
    /**
     * Callback that the attaching context implements; onConfirm runs when Confirm is pressed.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Set in onAttach from the host context and cleared in onDetach(). A click only reaches the host
     * while it is set.
     */
    public OnConfirmListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Arguments must be set before the dialog is created; this check throws when they are
        // null.
        Intrinsics.checkNotNull(arguments);
        final int price = arguments.getInt("price_extra");

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.payment_confirm_title));
        String format = getString(R.string.payment_confirm_message);
        Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.payment_confirm_message)");
        // The format string receives two arguments in this order: the price as an int, then the
        // certificate creation text.
        String message = String.format(format, Arrays.copyOf(new Object[]{price, getString(R.string.course_certificate_creation)}, 2));
        Intrinsics.checkNotNullExpressionValue(message, "java.lang.String.format(format, *args)");

        // The dialog is returned unshown; the fragment shows it. Cancel has no listener, so it
        // only dismisses the dialog.
        AlertDialog dialog = builder.setMessage(message)
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i2) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton("Cancel", (DialogInterface.OnClickListener) null)
                .create();
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The attaching context must implement OnConfirmListener, otherwise this cast throws
        // ClassCastException.
        listener = (OnConfirmListener) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }
}

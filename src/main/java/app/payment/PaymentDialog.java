/*
 * Shows a price message and, when payment is allowed, a pay button. The factory packs the values
 * into arguments; onCreateDialog reads them back, wires the button to
 * PaymentViewModel.loadPaymentUrl and observes payNowLiveData, opening the returned URL with a
 * view intent and closing the dialog, or showing an error toast. Any dismissal also sends the
 * hosting activity a back press.
 */
package app.payment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.selmetec.itacademy.R;

import java.util.Objects;

public final class PaymentDialog extends DialogFragment {
    public static final class PaymentDialogFactory {
        public static final PaymentDialog create(
                String message,
                boolean isPaymentAllowed,
                String name,
                int price,
                int days
        ) {
            Bundle bundle = new Bundle();
            // These keys must match the ones read in onCreateDialog; arguments set on a fragment
            // are kept when it is recreated.
            bundle.putString("message_extra", message);
            bundle.putBoolean("payment_allowed_extra", isPaymentAllowed);
            bundle.putString("name_extra", name);
            bundle.putInt("price_extra", price);
            bundle.putInt("price_days", days);
            PaymentDialog dialog = new PaymentDialog();
            dialog.setArguments(bundle);
            return dialog;
        }
    }

    private PaymentViewModel viewModel;

    // Created on first use.
    private PaymentViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        }
        return viewModel;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments this throws NullPointerException; the int lookups below are boxed to
        // Integer by the ternary with null before reaching requireNonNull.
        String message = Objects.requireNonNull(arguments != null ? arguments.getString("message_extra") : null);
        boolean isPaymentAllowed = arguments != null && arguments.getBoolean("payment_allowed_extra");
        String name = Objects.requireNonNull(arguments != null ? arguments.getString("name_extra") : null);
        int price = Objects.requireNonNull(arguments != null ? arguments.getInt("price_extra") : null);
        int days = Objects.requireNonNull(arguments != null ? arguments.getInt("price_days") : null);

        View v = LayoutInflater
                .from(getContext())
                .inflate(R.layout.dialog_listing_payment, null);
        Button button = v.findViewById(R.id.payNowButton);
        ImageView imageView = v.findViewById(R.id.cardsImageView);
        TextView messageTv = v.findViewById(R.id.messageTextView);
        TextView noteTv = v.findViewById(R.id.noteTextView);

        // The message is a format string: with days 0 only the price is supplied, for example
        // format(message, 500), otherwise the days follow, as in format(message, 500, 30).
        messageTv.setText(days == 0 ? String.format(message, price)
                : String.format(message, price, days));

        if (isPaymentAllowed) {
            imageView.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
            noteTv.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            noteTv.setVisibility(View.GONE);
        }

        // Every click sends a new request; its result comes back through payNowLiveData below.
        button.setOnClickListener(view -> getViewModel().loadPaymentUrl(name, price));

        getViewModel().payNowLiveData.observe(this, paymentUrl -> {
            // A null value from PaymentCallback.onError and a missing or empty url both end in the
            // error toast.
            if (paymentUrl != null && paymentUrl.getUrl() != null && !paymentUrl.getUrl().isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(paymentUrl.getUrl()));
                startActivity(intent);
                // Closing after starting the view intent also runs onDismiss and so the activity's
                // back press.
                dismiss();
            } else {
                Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
            }
        });

        // create() builds the dialog; the fragment displays it after it is returned.
        return new AlertDialog.Builder(getContext())
                .setView(v)
                .setPositiveButton(R.string.ok, (dialogInterface, which) -> dismiss())
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        ComponentActivity activity = getActivity();
        if (activity != null) {
            // Runs for every dismissal, including the OK button and the dismiss after a successful
            // payment URL, so closing the dialog also navigates back in the activity.
            activity.onBackPressed();
        }
    }
}

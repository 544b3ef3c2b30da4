/*
 * Shows a PIN entry dialog and opens FinanceActivity once the server confirms a login. The OK
 * button checks the input length and sends a login request through ApiManager with a
 * PinLoginCallback. The callback writes the result into the PinViewModel's pinResult, and the
 * observer registered in onCreateDialog reacts through getPinLiveData, which is the same LiveData
 * object.
 */
package app.finance.pin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.api.ApiManager;

import com.selmetec.dls.features.finance.FinanceActivity;
import com.selmetec.itacademy.R;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class PinDialog extends DialogFragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_finance_pin, null);
        final View v = view;
        final EditText pinEditText = v.findViewById(R.id.pinEditText);
        Button okButton = v.findViewById(R.id.okButton);
        Button cancelButton = v.findViewById(R.id.cancelButton);
        final ProgressBar progressBar = v.findViewById(R.id.progressBar);

        ((PinViewModel) viewModel.getValue()).getPinLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object pinObj) {
                // Runs for each value the callback stores. Null (a request error) or a pin that is
                // not logged in shows an error toast, while a logged-in pin starts FinanceActivity
                // and closes the dialog. The bar is hidden first in both cases.
                FinancePin pin = (FinancePin) pinObj;
                // INVISIBLE hides the bar but keeps its layout space.
                progressBar.setVisibility(View.INVISIBLE);
                if (pin == null || !pin.isLoggedIn()) {
                    Toast.makeText(getContext(), R.string.error_unknown, Toast.LENGTH_SHORT).show();
                } else {
                    Context context = getContext();
                    context.startActivity(new Intent(context, FinanceActivity.class));
                    dismiss();
                }

            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                String pin = pinEditText.getText().toString();
                // Input of fewer than four characters marks the field with an error and sends no
                // request. For example, "123" stops here while "1234" goes on.
                if (pin.length() < 4) {
                    pinEditText.setError("");
                } else {
                    // The bar stays shown until the observer receives a result and hides it.
                    progressBar.setVisibility(View.VISIBLE);
                    PinViewModel pinViewModel = (PinViewModel) viewModel.getValue();

                    // only request a login while no logged-in result is held
                    if (pinViewModel.getPinResult().getValue() == null
                            || !((FinancePin) pinViewModel.getPinResult().getValue()).isLoggedIn()) {
                        // An error stores null again, which lets the next click retry. Once a
                        // logged-in FinancePin has been received, no further request is sent.
                        ApiManager apiManager = (ApiManager) pinViewModel.apiManager.getValue();
                        // Sends the entered pin as the last argument. The callback keeps the view
                        // model, so its result reaches the observer above.
                        apiManager.getWebApi()
                                .financePinLogin(
                                        "FinansijeServis.Pin",
                                        "",
                                        ((ApiManager) pinViewModel.apiManager.getValue()).getWebPreferencesKey(),
                                        1,
                                        1,
                                        pin)
                                .enqueue(
                                        new PinLoginCallback(pinViewModel));
                    }

                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                dismiss();
            }
        });

        Context context = getContext();
        AlertDialog.Builder pinDialog = new AlertDialog.Builder(context);
        pinDialog.setView(v);
        // The inflated layout becomes the AlertDialog's custom view, and no dialog buttons are
        // set, so OK and Cancel are the layout's own buttons.
        Dialog dialog = pinDialog.create();
        return dialog;
    }

    /**
     * The provider lookup runs on the first getValue call, which happens in onCreateDialog, and
     * later calls return the same PinViewModel.
     */
    public final Lazy viewModel;

    public PinDialog() {
        this.viewModel = kotlin.LazyKt.lazy(new Function0() {
            @Override
            public final PinViewModel invoke() {
                // Scoped to this fragment, so the observer and the click handler share one view
                // model and its pinResult.
                ViewModel model = (new ViewModelProvider(PinDialog.this)).get(PinViewModel.class);
                return (PinViewModel) model;
            }
        });
    }
}

/*
 * Shows a title-less dialog that asks the server to send a password-reset mail for a username. The
 * username from the arguments fills the field. Reset shows progress and queues the web call, and
 * its callback posts into the view model's resultData, the same object the dialog observes as
 * result. Each update hides the progress bar and shows either a success message with a button that
 * opens an email app, or an error message with Reset offered again.
 */
package app.passwordreset;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmetec.dls.features.tellezo.model.wrappers.ResponseVA;
import com.selmetec.dls.features.tellezo.model.wrappers.ResultVA;
import com.selmetec.itacademy.R;
import com.google.android.material.textfield.TextInputEditText;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

public class PasswordResetDialog extends DialogFragment {

    public static final String TAG = PasswordResetDialog.class.getSimpleName();

    public TextInputEditText usernameEditText;

    public TextView messageTextView;

    public Button cancelButton;

    public Button resetButton;

    public Button viewMailButton;

    public ProgressBar progressBar;

    public String username;

    public PasswordResetViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());
        // requireArguments throws if the dialog was created without arguments; the name is read
        // from the arg_username key.
        username = requireArguments().getString("arg_username");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_password_reset, container, false);
        usernameEditText = root.findViewById(R.id.dialog_password_reset_username_edit_text);
        messageTextView = root.findViewById(R.id.dialog_password_reset_message_text_view);
        cancelButton = root.findViewById(R.id.dialog_password_reset_cancel_button);
        resetButton = root.findViewById(R.id.dialog_password_reset_reset_button);
        viewMailButton = root.findViewById(R.id.dialog_password_reset_view_mail_button);
        progressBar = root.findViewById(R.id.progress_bar);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Scoped to this fragment, so the view model and its LiveData outlive configuration
        // changes while the dialog exists.
        viewModel = new ViewModelProvider(this).get(PasswordResetViewModel.class);
        // Observed with the view lifecycle owner, so updates stop reaching this observer once the
        // view is destroyed.
        viewModel.result.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object changedValue) {
                ResultVA<Integer> result = (ResultVA<Integer>) changedValue;
                setCancelable(true);
                progressBar.setVisibility(View.INVISIBLE);
                resetButton.setEnabled(true);
                ResponseVA response;
                // Success needs a non-null result whose inner response equals 1; a null result,
                // which the callback posts for any failure, shows the error text.
                if (result != null && (response = result.result) != null &&
                        ((Integer) response.response).intValue() == 1) {
                    messageTextView.setText(R.string.dialog_password_reset_success_message);
                    resetButton.setVisibility(View.GONE);
                    viewMailButton.setVisibility(View.VISIBLE);
                } else {
                    messageTextView.setText(R.string.dialog_password_reset_error_message);
                    viewMailButton.setVisibility(View.GONE);
                    resetButton.setVisibility(View.VISIBLE);
                }
            }
        });
        usernameEditText.setText(username);
        // An empty prefilled name puts the focus in the field so the user can type one.
        if (username.isEmpty()) {
            usernameEditText.requestFocus();
        }
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                // The progress bar is shown before the input is checked; a null or blank username
                // returns without sending a request.
                Editable inputText = usernameEditText.getText();
                if (inputText == null) {
                    return;
                }
                String username = inputText.toString().trim();
                if (username.isEmpty()) {
                    return;
                }
                PasswordResetRepository repository = viewModel.repository;
                MutableLiveData<ResultVA<Integer>> resultData = viewModel.resultData;
                // Asynchronous Retrofit call with a fixed method name string, the value 1 and the
                // trimmed username; the callback writes its outcome into resultData.
                repository.client.getWebApi().resetPassword("ResetPasswordServis.sendConfirmationMail", 1, username)
                        .enqueue(new ResetPasswordCallback(repository, resultData));
            }
        });
        viewMailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_MAIN with CATEGORY_APP_EMAIL opens the main screen of an email app, so
                // the user can read the reset mail; the dialog then closes.
                Intent emailIntent = new Intent(Intent.ACTION_MAIN);
                emailIntent.addCategory(Intent.CATEGORY_APP_EMAIL);
                startActivity(emailIntent);
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}

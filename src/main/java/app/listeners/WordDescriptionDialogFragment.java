/*
 * Shows a web page in an alert dialog. onCreate reads the URL from the arguments, then
 * onCreateDialog loads it into a WebView with JavaScript enabled, under an OK button. The dialog
 * is dismissed on pause, and the WebView is destroyed with the view.
 */
package app.listeners;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selmetec.itacademy.R;

public class WordDescriptionDialogFragment extends androidx.fragment.app.DialogFragment {
    public static final int NONE = 0;
    public WebView webView;
    public String url;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        View rootView = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_unit_view_word_desctiption, null);
        // The inflated layout must contain this WebView id, or the next line throws.
        webView = (WebView) rootView.findViewById(R.id.word_description_web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext());
        builder.setView(rootView);
        // A null listener means OK only closes the dialog.
        builder.setPositiveButton(R.string.ok, null);
        return builder.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // url comes from the "extra_url" argument. onCreateDialog loads it, so it must be set before it runs.
        url = getArguments().getString("extra_url");
    }

    @Override
    public void onPause() {
        // Dismissing on pause means the dialog is gone when the user returns.
        dismiss();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // webView is set only in onCreateDialog, so this relies on the dialog having been created.
        // destroy releases the WebView's resources.
        webView.destroy();
        super.onDestroyView();
    }
}

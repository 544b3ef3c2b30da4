package app.listeners;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selmetec.itacademy.R;

public class WordDescriptionDialogFragment extends g.l.b.c {
    public static final int NONE = 0;
    public WebView webView;
    public String url;

    @Override
    public Dialog N0(Bundle bundle) {
        View rootView = LayoutInflater.from(o())
                .inflate(R.layout.dialog_unit_view_word_desctiption, null);
        webView = (WebView) rootView.findViewById(R.id.word_description_web_view);
        WebSettings settings = webView.getSettings();
        // JavaScript runs for whatever page url points to.
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);

        g.b.c.i_2.a builder = new g.b.c.i_2.a(o());
        builder.a.o = rootView;
        builder.c(R.string.ok, null);
        return builder.a();
    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        // url comes from the "extra_url" argument. N0 loads it, so it must be set before N0 runs.
        url = g_4.getString("extra_url");
    }

    @Override
    public void g0() {
        M0(false, false);
        F = true;
    }

    @Override
    public void X() {
        webView.destroy();
        super.X();
    }
}

/*
 * Shows the calendar as a web page in a full-screen WebView. onCreate hides the action bar,
 * enables JavaScript, pinch zoom and a zoomed-out wide-viewport layout, and installs a
 * WebViewClient that ties the progress bar to page loads. Back presses go through the WebView's
 * history first and leave the activity only when there is none.
 */
package com.selmetec.dls.features.calendar;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;

import app.listeners.DlsBaseActivity;

import com.selmetec.itacademy.R;

import java.util.HashMap;

public final class WebCalendarActivity extends DlsBaseActivity {
    /**
     * Maps view ids to views found by findViewById, created on first lookup.
     */
    public HashMap _$_findViewCache;

    @Override
    public void onBackPressed() {
        // After following one link, for example, the first back returns to the earlier page and
        // the second goes to the superclass handler.
        if (((WebView) _$_findCachedViewById(R.id.calendarWebView)).canGoBack()) {
            ((WebView) _$_findCachedViewById(R.id.calendarWebView)).goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Both found views and nulls are stored; a stored null fails the null check and is looked up
     * again.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_calendar);
        ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme provides no action bar, hence the check.
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        WebView webView = (WebView) _$_findCachedViewById(R.id.calendarWebView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode lays pages out at their own width and zooms out to fit
        // the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        ((WebView) _$_findCachedViewById(R.id.calendarWebView)).canGoBack();
        WebView webView2 = (WebView) _$_findCachedViewById(R.id.calendarWebView);
        // Installed before loadUrl so that the first page's start and finish already reach these
        // callbacks.
        webView2.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView webView, String str) {
                ProgressBar progressBar = (ProgressBar) WebCalendarActivity.this._$_findCachedViewById(R.id.progressBar);
                // The progress bar hides when a page finishes.
                progressBar.setVisibility(View.GONE);
            }

            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                ProgressBar progressBar = (ProgressBar) WebCalendarActivity.this._$_findCachedViewById(R.id.progressBar);
                // The progress bar shows again on every navigation.
                progressBar.setVisibility(View.VISIBLE);
            }
        });
        ((WebView) _$_findCachedViewById(R.id.calendarWebView)).loadUrl("");
    }
}

/*
 * Shows a text the user must accept before reaching MainActivity. The text is fetched by a
 * TemplateFetcher loader, and on success or error the agree checkbox becomes usable. Ticking the
 * box enables the accept button, which starts UpdateKodeksTask, opens MainActivity and closes this
 * screen.
 */
package com.selmetec.dls.features.medalofhonor;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.listeners.DlsBaseActivity;
import app.api.ApiResult;
import app.api.ResultLoader;
import app.template.TemplateFetcher;
import app.template.UpdateKodeksTask;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.itacademy.R;

import java.util.Locale;

import retrofit2.Response;

public class MedalOfHonorActivity extends DlsBaseActivity {
    public static final int LOADER_ID = 0;

    public ProgressBar progressBar;
    public TextView messageView;
    public CheckBox agreeCheckBox;
    public Button acceptButton;

    @Override
    public void onCreate(Bundle savedInstancedState) {
        super.onCreate(savedInstancedState);
        setContentView(R.layout.activity_medal_of_honor);

        progressBar = findViewById(R.id.progressBar);
        messageView = findViewById(R.id.medalOfHonorTextView);
        agreeCheckBox = findViewById(R.id.agreeCheckBox);
        acceptButton = findViewById(R.id.acceptButton);

        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The button follows the checkbox, so unticking disables it again.
                acceptButton.setEnabled(b);
            }
        });
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new UpdateKodeksTask(MedalOfHonorActivity.this).execute();
                MainActivity.start(MedalOfHonorActivity.this);
                // Finishing removes this screen, so going back from MainActivity does not return
                // to it.
                finish();
            }
        });

        // The screen is shown without the action bar.
        actionBar.hide();

        LoaderManager loaderManager = LoaderManager.getInstance(this);
        // initLoader reuses a loader with this id after recreation, and onCreateLoader runs only
        // when no such loader exists yet.
        loaderManager.initLoader(LOADER_ID, null, new MedalOfHonorCallbacks());
    }

    public class MedalOfHonorCallbacks extends ResultLoader.ResultCallback<String> {

        @Override
        public Loader<Response<ApiResult<String>>> onCreateLoader(int id, Bundle args) {
            progressBar.setVisibility(View.VISIBLE);
            return new TemplateFetcher(MedalOfHonorActivity.this);
        }

        @Override
        public void onLoadFinished(Loader<Response<ApiResult<String>>> loader, Response<ApiResult<String>> data) {
            super.onLoadFinished(loader, data);
            // The base callback receives the response first; the bar is hidden after it returns.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(String result) {
            // Keep the text up to and including the last closing list tag
            int listEnd = result.lastIndexOf("</ul>");
            // Adding 5, the length of "</ul>", keeps the tag itself. For
            // "<ul><li>a</li></ul><p>x</p>", listEnd is 14 and the shown text is
            // "<ul><li>a</li></ul>". Text with no such tag is shown whole.
            String trimmedResult = listEnd < 0 ? result : result.substring(0, listEnd + 5);
            messageView.setText(Html.fromHtml(trimmedResult));
            agreeCheckBox.setEnabled(true);
        }

        @Override
        public void showError(String error) {
            // The error string is not displayed. The built-in title and message from string
            // resources are joined by a blank line instead.
            String defaultPrimka = String.format(Locale.getDefault(), "%s\n\n%s",
                    getString(R.string.medal_of_honor_title), getString(R.string.medal_of_honor_message));
            messageView.setText(defaultPrimka);
            agreeCheckBox.setEnabled(true);
        }
    }
}

/*
 * Collects a support request and hands it to SendEmailViewModel, whose sendResultData is watched
 * by EmailVerificationObserver. A second path lists instruction files and opens one once it is
 * downloaded. onCreate wires the three click listeners, builds the DownloadTracker over the system
 * DownloadManager and starts observing, so all of these exist before any click arrives.
 * SendClickListener reads subjectType and the subject text back and packs them with the message
 * into one Option. The DownloadHost callback onFileReady passes a ready file on to openFile.
 */
package com.selmetec.dls.features.support;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.download.receiver.DownloadTracker;
import app.elearning.task.InstructionsTask;
import app.elearning.task.TaskModels;
import app.model.Option;
import app.support.AttachmentClickListener;
import app.support.ChoiceClickListener;
import app.support.EmailVerificationObserver;
import app.support.SendEmailViewModel;

import com.selmetec.itacademy.R;

/**
 * The support e-mail screen: the user picks a subject, writes the message and sends it to support
 * (KontaktServis.sendEmailToSupport); the instructions button lists the group's instruction files,
 * which open once downloaded.
 */
public class SendEmailActivity extends AppCompatActivity implements DownloadTracker.DownloadHost {
    /**
     * Shows the chosen subject. Its text becomes the Option's label when sending, and tapping it
     * opens the subject list.
     */
    public TextView subjectTextView;
    /**
     * The type of the chosen subject, from R.array.support_email_subject_types; -1 until one is
     * chosen.
     */
    public int subjectType = -1;
    /**
     * Built in onCreate with this activity as its host; onDestroy unregisters its receiver, so it
     * is not used after that.
     */
    public DownloadTracker downloadHelper;
    /**
     * Obtained through ViewModelProvider, so it outlives configuration changes; it runs
     * SendEmailTask and publishes sendResultData.
     */
    public SendEmailViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_email);
        subjectTextView = findViewById(R.id.sendEmailSubject);
        subjectTextView.setOnClickListener(new SubjectClickListener(this));
        findViewById(R.id.sendEmailInstructionsBtn).setOnClickListener(new AttachmentsClickListener(this));
        findViewById(R.id.sendEmailSendBtn).setOnClickListener(new SendClickListener());
        // The tracker gets the activity as its DownloadHost, which supplies getContext and
        // receives onFileReady.
        downloadHelper = new DownloadTracker((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE), this);
        viewModel = new ViewModelProvider(this).get(SendEmailViewModel.class);
        // With this activity as lifecycle owner, results are delivered only while the screen is
        // started, and observation ends when it is destroyed.
        viewModel.sendResultData.observe(this, new EmailVerificationObserver(this));
    }

    @Override
    protected void onDestroy() {
        // Releases the tracker's receiver before the activity goes away; this pairs with the
        // tracker built in onCreate.
        downloadHelper.unregisterReceiver();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        // DownloadTracker takes its Context from here.
        return this;
    }

    @Override
    public void onFileReady(Uri uri, String mimeType) {
        openFile(uri, mimeType);
    }

    public void openFile(Uri uri, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        // The read grant lets the chosen viewer app open a content URI that it could not read on
        // its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // With no app for the MIME type, startActivity throws ActivityNotFoundException, and
            // the toast below is shown instead.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.error_message_no_app, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the subject, the message and the subject type once both texts are filled in and a
     * subject is chosen.
     */
    public final class SendClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The message is read at click time, so the latest typed text is the one sent.
            String message = ((EditText) findViewById(R.id.sendEmailMessage)).getText().toString();
            // Whitespace-only text counts as empty: "   " trims to length 0 and is refused, as is
            // any send while subjectType is still -1.
            if (subjectType < 0 || message.trim().length() == 0) {
                Toast.makeText(SendEmailActivity.this, R.string.send_email_fields_required, Toast.LENGTH_SHORT).show();
                return;
            }
            // Option serves as the carrier: label holds the subject text, value the message, and
            // id the subject type.
            Option option = new Option();
            option.label = subjectTextView.getText().toString();
            option.value = message;
            option.id = subjectType;
            // SendEmailTask is an inner class of the view model, hence viewModel.new, and it is
            // given a one-element array.
            viewModel.new SendEmailTask().execute(new Option[]{option});
        }
    }

    /**
     * Shows the subjects to choose from; ChoiceClickListener puts the chosen one on the screen.
     */
    public static final class SubjectClickListener implements View.OnClickListener {
        /**
         * The owning activity, held explicitly because the listener class is static.
         */
        public final SendEmailActivity this$0;

        public SubjectClickListener(SendEmailActivity activity) {
            this$0 = activity;
        }

        @Override
        public void onClick(View view) {
            // Both arrays are read on every tap and passed together to ChoiceClickListener along
            // with this listener.
            String[] subjects = this$0.getResources().getStringArray(R.array.support_email_subjects);
            int[] types = this$0.getResources().getIntArray(R.array.support_email_subject_types);
            new AlertDialog.Builder(this$0)
                    .setTitle(R.string.send_email_subject)
                    .setItems(subjects, new ChoiceClickListener(this, subjects, types))
                    .show();
        }
    }

    /**
     * Loads the instruction files and lists them; AttachmentClickListener opens or downloads the
     * chosen one.
     */
    public static final class AttachmentsClickListener implements View.OnClickListener {
        public final SendEmailActivity this$0;

        public AttachmentsClickListener(SendEmailActivity activity) {
            this$0 = activity;
        }

        @Override
        public void onClick(View view) {
            // Each click starts a fresh load, so the list reflects the files available at that
            // moment.
            new LoadTask().execute();
        }

        @SuppressLint("StaticFieldLeak")
        public final class LoadTask extends InstructionsTask {
            @Override
            public Context getContext() {
                // InstructionsTask takes its Context from here, the activity that asked for the
                // list.
                return this$0;
            }

            @Override
            public void onPostExecute(TaskModels.StringLists files) {
                // A null result and an empty name list are treated alike: a toast appears instead
                // of an empty dialog.
                if (files == null || files.names.isEmpty()) {
                    Toast.makeText(this$0, R.string.send_email_no_instructions, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The full StringLists, not only the names shown, goes to AttachmentClickListener.
                new AlertDialog.Builder(this$0)
                        .setTitle(R.string.send_email_instructions)
                        .setItems(files.names.toArray(new String[0]), new AttachmentClickListener(AttachmentsClickListener.this, files))
                        .show();
            }
        }
    }
}

/*
 * Shows one homework and lets the student answer it. The student can type an answer, upload or
 * remove an attachment, and open the comments screen. showHomework stores the fetched homework in
 * the homework field, which the click handlers read afterwards. It also sets which controls are
 * visible: controls are hidden for completed or expired work, and shown otherwise. The answer is
 * submitted through a second loader, while uploads and removals are Retrofit calls whose callbacks
 * post events to the subscriber methods. Those subscribers treat a visible attachmentProgressBar
 * as the sign that an operation is in flight.
 */
package app.homework.api;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.api.ApiManager;
import app.api.BaseFragment;
import app.util.LayoutUtils;

import com.selmetec.dls.features.homework.Attachment;
import com.selmetec.dls.features.homework.Homework;
import com.selmetec.dls.features.homework.HomeworkComment;
import com.selmetec.dls.features.homework.HomeworkCommentsActivity;
import com.selmetec.dls.features.homework.wrappers.HWResponse;
import com.selmetec.dls.features.homework.wrappers.HWResult;
import com.selmetec.dls.ui.views.CountButton;
import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows one homework by its uid and loads it through loader id 0. It also handles the answer text,
 * attachment upload and removal, and comments. Upload and removal results arrive as EventBus
 * events, so they are delivered between onCreate and onDestroy.
 */
public class HomeworkFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Response<HWResult<Homework>>> {

    /**
     * The request code under which ChooseFileDialog reports the chosen file back to this fragment
     * through onActivityResult.
     */
    public static final int REQUEST_CODE_CHOOSE_FILE = 0;

    public ProgressBar progressBar;
    public ProgressBar attachmentProgressBar;
    public TextView nameText;
    public TextView questionText;
    public EditText answerEdit;
    public TextView questionAttachmentText;
    public TextView answerAttachmentText;
    public TextView markText;
    public TextView markCommentText;
    public TextView expiredText;
    public ImageButton sendButton;
    public ImageButton chooseFileButton;
    public ImageButton removeAttachmentButton;
    public CountButton commentsButton;
    public TextView lecturerText;
    public TextView subjectText;
    /**
     * Null until showHomework receives a successfully loaded homework. The remove, comments and
     * attachment click handlers read it.
     */
    public Homework homework;
    /**
     * Read from the "arg_homework_uid" argument in onCreate. It names the homework for the fetch,
     * the upload, the removal, the answer submission and the comments screen.
     */
    public String homeworkUid;
    /**
     * The attachment returned by the latest successful upload in this fragment instance. Unlike
     * attachmentUid, it is not saved across recreation.
     */
    public Attachment attachment;
    /**
     * The uid that the remove button targets. It is set on a successful upload, restored from
     * saved state, or taken from the homework's answer attachment when the remove button is
     * tapped.
     */
    public String attachmentUid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeworkUid = getArguments().getString("arg_homework_uid");
        if (savedInstanceState != null) {
            // Restoring the uid lets a removal after recreation still target a file uploaded
            // before it, even though the attachment field is null again.
            attachmentUid = savedInstanceState.getString("state_attachment_uid");
        }
        // This pairs with unregister in onDestroy, so results that arrive while the fragment is
        // stopped still reach the views.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homework;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the attachment state is saved, because the homework itself is reloaded by
        // the loader. The widget values are restored at the end of onViewCreated.
        outState.putString("state_attachment_uid", attachmentUid);
        // Visibilities are stored as their raw int values (VISIBLE, INVISIBLE or GONE), so
        // onViewCreated can pass them straight back to setVisibility.
        outState.putInt("state_attachment_progress_visibility", attachmentProgressBar.getVisibility());
        outState.putInt("state_choose_file_button_visibility", chooseFileButton.getVisibility());
        outState.putInt("state_remove_attachment_button_visibility", removeAttachmentButton.getVisibility());
        outState.putString("state_attachment_name_text", answerAttachmentText.getText().toString());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        progressBar = view.findViewById(R.id.progress_bar);
        attachmentProgressBar = view.findViewById(R.id.attachment_progress_bar);
        nameText = view.findViewById(R.id.homework_name);
        questionText = view.findViewById(R.id.homework_question);
        answerEdit = view.findViewById(R.id.homework_answer);
        questionAttachmentText = view.findViewById(R.id.homework_question_attachment_name);
        answerAttachmentText = view.findViewById(R.id.homework_answer_attachment_name);
        markText = view.findViewById(R.id.homework_mark);
        markCommentText = view.findViewById(R.id.homework_mark_comment);
        expiredText = view.findViewById(R.id.homework_expired);
        sendButton = view.findViewById(R.id.homework_send_button);
        chooseFileButton = view.findViewById(R.id.homework_choose_file_button);
        removeAttachmentButton = view.findViewById(R.id.remove_attachment_button);
        commentsButton = view.findViewById(R.id.homework_comments_button);
        lecturerText = view.findViewById(R.id.homework_lecturer);
        subjectText = view.findViewById(R.id.homework_subject);

        chooseFileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChooseFileDialog dialog = ChooseFileDialog.newInstance();
                // the chosen file comes back through onActivityResult of this fragment
                dialog.setTargetFragment(HomeworkFragment.this, REQUEST_CODE_CHOOSE_FILE);
                dialog.show(getFragmentManager(), ChooseFileDialog.LOG_TAG);
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer passes when its trimmed text has at least 5 characters, or when an
                // attachment name is shown. For example, "abc  " trims to 3 characters and is
                // rejected with no attachment, but is accepted once a file name is displayed.
                if (answerEdit.getText().toString().trim().length() < 5 && answerAttachmentText.getText().length() == 0) {
                    answerEdit.setError(getContext().getString(R.string.homework_answer_validation_message));
                } else {
                    // Loader id 1 keeps the submission apart from the homework fetch on id 0.
                    // restartLoader builds a new UploadAnswerTask on each tap, so the current
                    // answer text is sent and not an earlier result.
                    LoaderManager.getInstance(HomeworkFragment.this).restartLoader(1, null, new SubmitAnswerCallbacks());
                }
            }
        });

        removeAttachmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A freshly uploaded attachment takes priority. Otherwise an already known
                // attachmentUid is kept. Only when neither exists does the homework's server-side
                // answer attachment supply the uid.
                if (attachment == null) {
                    Attachment answerAttachment = homework.getAnswerAttachment();
                    if (answerAttachment != null && attachmentUid == null) {
                        attachmentUid = answerAttachment.uid;
                    }
                } else {
                    attachmentUid = attachment.uid;
                }

                // With no uid to remove, the tap does nothing, and the progress bar stays hidden.
                if (attachmentUid == null) {
                    return;
                }

                // The progress bar is shown before the call, because onRemoveUpload ignores any
                // event that arrives while the bar is hidden.
                attachmentProgressBar.setVisibility(View.VISIBLE);
                removeAttachmentButton.setVisibility(View.GONE);
                ApiManager.getInstance(getContext()).getWebApi().removeUpload("HomeworkService.removeUpload",
                        "",
                        ApiManager.getInstance(getContext()).getWebPreferencesKey(),
                        1,
                        homeworkUid,
                        attachmentUid).enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        // Retrofit on Android delivers this callback on the main thread, and a
                        // default @Subscribe handler runs on the posting thread, so onRemoveUpload
                        // can touch views directly.
                        EventBus.getDefault().post(new RemoveUploadEvent(response));
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        // A null response stands for a transport failure, and onRemoveUpload
                        // reports it as a connection error.
                        EventBus.getDefault().post(new RemoveUploadEvent(null));
                    }
                });
            }
        });

        commentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null comment list is replaced by an empty one, so the comments screen always
                // receives a list.
                List<HomeworkComment> comments = homework.comments != null ? homework.comments : new ArrayList<HomeworkComment>();
                HomeworkCommentsActivity.start(getContext(), homeworkUid, comments);
            }
        });

        questionAttachmentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This text view is only made visible by showHomework when hasQuestionAttachment()
                // is true, so getQuestionAttachment() is expected to return an attachment here.
                String link = homework.getQuestionAttachment().link;
                if (link != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));

                    // Verify that the intent will resolve to an activity
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        // The toast is shown when no installed app can open the link.
                        Toast.makeText(getContext(), R.string.error_message_no_app, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        answerAttachmentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link opens only when the homework is completed and has an answer attachment.
                // Before completion, tapping the name of a freshly uploaded file does nothing.
                String link = homework != null && homework.isCompleted && homework.getAnswerAttachment() != null
                        ? homework.getAnswerAttachment().link : null;
                if (link != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));

                    // Verify that the intent will resolve to an activity
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(getContext(), R.string.error_message_no_app, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The saved widget state is applied last, after the listeners are set. If the loader
        // delivers its result again, showHomework may then change these visibilities once more.
        if (savedInstanceState != null) {
            attachmentProgressBar.setVisibility(savedInstanceState.getInt("state_attachment_progress_visibility"));
            chooseFileButton.setVisibility(savedInstanceState.getInt("state_choose_file_button_visibility"));
            removeAttachmentButton.setVisibility(savedInstanceState.getInt("state_remove_attachment_button_visibility"));
            answerAttachmentText.setText(savedInstanceState.getString("state_attachment_name_text"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ChooseFileDialog returns the file as extras: its bytes, MIME type, name and size.
        byte[] image = data.getByteArrayExtra("extra_file_byte_array");
        String mimeType = data.getStringExtra("extra_mime_type");
        String fileName = data.getStringExtra("extra_file_name");
        long fileSize = data.getLongExtra("extra_file_size", 0);
        // Without file bytes, nothing changes on screen and no upload starts.
        if (image != null) {
            // The progress bar, the hidden choose button and the shown file name mark the upload
            // as running. onUploadFile undoes the last two on any failure.
            attachmentProgressBar.setVisibility(View.VISIBLE);
            chooseFileButton.setVisibility(View.GONE);
            answerAttachmentText.setText(fileName);

            // Multipart form-data part carrying the chosen file.
            MediaType type = MediaType.parse(mimeType != null ? mimeType : "multipart/form-data");
            RequestBody requestBody = RequestBody.create(type, image);
            // The file is sent as a form part named "files", with the chosen file name.
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("files", fileName, requestBody);

            ApiManager.getInstance(getContext()).getWebApi().uploadFile("HomeworkService.uploadFileHomework",
                    "",
                    ApiManager.getInstance(getContext()).getWebPreferencesKey(),
                    1,
                    homeworkUid,
                    filePart).enqueue(new Callback<HWResult<Attachment>>() {

                @Override
                public void onResponse(Call<HWResult<Attachment>> call, Response<HWResult<Attachment>> response) {
                    EventBus.getDefault().post(new UploadFileEvent(response));
                }

                @Override
                public void onFailure(Call<HWResult<Attachment>> call, Throwable t) {
                    EventBus.getDefault().post(new UploadFileEvent(null));
                }
            });
        }
    }

    @Subscribe
    public void onUploadFile(UploadFileEvent event) {
        // Only the screen whose upload is running, its progress bar shown, takes the result.
        if (attachmentProgressBar.getVisibility() != View.VISIBLE) {
            return;
        }
        attachmentProgressBar.setVisibility(View.GONE);
        // A null response comes from onFailure. The choose button comes back and the file name is
        // cleared, so the user can pick a file again.
        if (event.response == null) {
            Toast.makeText(getContext(), R.string.error_message_internet_connection, Toast.LENGTH_SHORT).show();
            chooseFileButton.setVisibility(View.VISIBLE);
            answerAttachmentText.setText("");
        } else if (event.response.isSuccessful()) {
            HWResponse<Attachment> result = event.response.body().result;
            if (result == null) {
                if (event.response.body().error != null) {
                    // a server-side error is reported and the choose button returns
                    Toast.makeText(getContext(), R.string.error_unknown, Toast.LENGTH_SHORT).show();
                    chooseFileButton.setVisibility(View.VISIBLE);
                    answerAttachmentText.setText("");
                }
            } else if (result.greska) {
                // When greska is set, poruka is shown as given and the choose button returns.
                Toast.makeText(getContext(), result.poruka, Toast.LENGTH_SHORT).show();
                chooseFileButton.setVisibility(View.VISIBLE);
                answerAttachmentText.setText("");
            } else {
                // On success, the server's attachment is kept, so the remove button targets its
                // uid. The name shown becomes the server's name rather than the local file name.
                attachment = result.response;
                attachmentUid = attachment.uid;
                chooseFileButton.setVisibility(View.GONE);
                answerAttachmentText.setText(attachment.name);
                removeAttachmentButton.setVisibility(View.VISIBLE);
            }
        } else {
            // A non-2xx reply shows its status code and reason, for example "500 Internal Server
            // Error", and then resets the controls as on a network failure.
            Toast.makeText(getContext(), event.response.code() + " " + event.response.message(), Toast.LENGTH_SHORT).show();
            chooseFileButton.setVisibility(View.VISIBLE);
            answerAttachmentText.setText("");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses an existing loader 0 after the fragment is recreated and delivers its
        // cached result again, instead of fetching anew.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    public void showHomework(Response<HWResult<Homework>> response) {
        // The progress bar is hidden first, so it goes away on every outcome, including errors.
        progressBar.setVisibility(View.GONE);
        if (response == null) {
            Toast.makeText(getContext(), R.string.error_message_internet_connection, Toast.LENGTH_SHORT).show();
        } else if (response.isSuccessful()) {
            HWResponse<Homework> result = response.body().result;
            if (result == null) {
                if (response.body().error != null) {
                    // a server-side error is reported as a message
                    Toast.makeText(getContext(), R.string.error_unknown, Toast.LENGTH_SHORT).show();
                }
            } else if (result.greska) {
                Toast.makeText(getContext(), result.poruka, Toast.LENGTH_SHORT).show();
            } else {
                Homework homework = result.response;
                if (homework != null) {
                    this.homework = homework;
                    // A completed homework locks the answer. TYPE_NULL stops the keyboard from
                    // opening, and setEnabled(false) blocks editing.
                    if (homework.isCompleted) {
                        chooseFileButton.setVisibility(View.GONE);
                        sendButton.setVisibility(View.GONE);
                        answerEdit.setInputType(InputType.TYPE_NULL);
                        answerEdit.setEnabled(false);
                    } else {
                        chooseFileButton.setVisibility(View.VISIBLE);
                        sendButton.setVisibility(View.VISIBLE);
                    }
                    subjectText.setText(homework.subjectName);
                    lecturerText.setText(homework.professorsFullName);
                    nameText.setText(homework.homeworkName);
                    questionText.setText(homework.question);

                    if (homework.hasQuestionAttachment()) {
                        questionAttachmentText.setVisibility(View.VISIBLE);
                        questionAttachmentText.setText(homework.getQuestionAttachment().name);
                    }
                    // An answer attachment already on the server takes the place of the choose
                    // button. It can only be removed while the homework is not completed.
                    if (homework.hasAnswerAttachment()) {
                        Attachment attachment = homework.getAnswerAttachment();
                        if (attachment != null) {
                            answerAttachmentText.setText(attachment.name);
                            chooseFileButton.setVisibility(View.GONE);
                            if (homework.isCompleted) {
                                removeAttachmentButton.setVisibility(View.GONE);
                            } else {
                                removeAttachmentButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // The mark and its comment are written only when present, so otherwise the
                    // layout's own text remains.
                    if (homework.mark != null) {
                        markText.setText(homework.mark);
                    }
                    if (homework.markComment != null) {
                        markCommentText.setText(homework.markComment);
                    }
                    // The expiry check runs after the branches above, so it overrides them. For
                    // example, an expired homework that is not completed but has an answer
                    // attachment ends with the send, choose and remove controls all hidden.
                    if (homework.hasExpired()) {
                        expiredText.setText(R.string.homework_expired);
                        chooseFileButton.setVisibility(View.GONE);
                        sendButton.setVisibility(View.GONE);
                        removeAttachmentButton.setVisibility(View.GONE);
                        answerEdit.setInputType(InputType.TYPE_NULL);
                        answerEdit.setEnabled(false);
                    }
                    // The comments button only appears after a successful load, because its click
                    // handler reads the homework field.
                    commentsButton.setCount(homework.getCommentsCount());
                    commentsButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            Toast.makeText(getContext(), response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onRemoveUpload(RemoveUploadEvent event) {
        // This is the same in-flight check as in onUploadFile: the result is used only while the
        // removal's progress bar is showing.
        if (attachmentProgressBar.getVisibility() != View.VISIBLE) {
            return;
        }
        attachmentProgressBar.setVisibility(View.GONE);
        // On failure, the remove button comes back so the user can retry. The attachment name
        // stays as it was.
        if (event.response == null) {
            Toast.makeText(getContext(), R.string.error_message_internet_connection, Toast.LENGTH_SHORT).show();
            removeAttachmentButton.setVisibility(View.VISIBLE);
        } else if (event.response.isSuccessful()) {
            // After a successful removal, the view returns to its "no attachment" state, with the
            // name cleared and the choose button shown again.
            answerAttachmentText.setText("");
            removeAttachmentButton.setVisibility(View.GONE);
            chooseFileButton.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getContext(), event.response.code() + " " + event.response.message(), Toast.LENGTH_SHORT).show();
            removeAttachmentButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Carries the outcome of a removal call to onRemoveUpload. A null response means the call
     * itself failed.
     */
    public static class RemoveUploadEvent {
        public Response<Object> response;

        public RemoveUploadEvent(Response<Object> response) {
            this.response = response;
        }
    }

    /**
     * Carries the outcome of an upload call to onUploadFile. A null response means the call itself
     * failed.
     */
    public static class UploadFileEvent {
        public Response<HWResult<Attachment>> response;

        public UploadFileEvent(Response<HWResult<Attachment>> response) {
            this.response = response;
        }
    }

    /**
     * This is an inner class, so it can read the fragment's views and homeworkUid when it creates
     * the loader and when it handles the result.
     */
    public class SubmitAnswerCallbacks implements LoaderManager.LoaderCallbacks<Response<Object>> {
        @Override
        public Loader<Response<Object>> onCreateLoader(int id, Bundle args) {
            progressBar.setVisibility(View.VISIBLE);
            // The answer text is read when the loader is created, so later edits are not part of
            // this submission.
            return new UploadAnswerTask(getContext(), homeworkUid, LayoutUtils.getText(answerEdit));
        }

        @Override
        public void onLoadFinished(Loader<Response<Object>> loader, Response<Object> response) {
            progressBar.setVisibility(View.INVISIBLE);
            if (response == null) {
                Toast.makeText(getContext(), R.string.error_message_internet_connection, Toast.LENGTH_SHORT).show();
            } else if (response.isSuccessful()) {
                chooseFileButton.setVisibility(View.GONE);
                removeAttachmentButton.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                answerEdit.setInputType(InputType.TYPE_NULL);
                answerEdit.setEnabled(false);
            } else {
                Toast.makeText(getContext(), response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<Response<Object>> loader) {

        }
    }

    @Override
    public Loader<Response<HWResult<Homework>>> onCreateLoader(int id, Bundle args) {
        // This runs only when no loader 0 exists yet, so the progress bar is shown once for each
        // real fetch.
        progressBar.setVisibility(View.VISIBLE);
        return new HomeworkFetcher(getContext(), homeworkUid);
    }

    @Override
    public void onLoadFinished(Loader<Response<HWResult<Homework>>> loader, Response<HWResult<Homework>> response) {
        showHomework(response);
    }

    @Override
    public void onLoaderReset(Loader<Response<HWResult<Homework>>> loader) {

    }
}

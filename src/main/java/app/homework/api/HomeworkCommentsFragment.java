/*
 * Shows a homework's comment thread and lets the user post a new comment with one optional
 * attachment. The homework uid and the initial comments come from the fragment arguments. The send
 * button checks the text and restarts loader 0, whose onCreateLoader builds multipart parts from
 * the edit text and the stored attachment and returns an AddCommentTask; onLoadFinished then
 * either appends the returned comment or shows a toast. Attachments arrive from ChooseFileDialog
 * through onActivityResult into the file* fields, which clearAttachment resets, and across
 * recreation the bytes go through a cache file while the other details and button states go
 * through the saved Bundle.
 */
package app.homework.api;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.api.BaseFragment;
import app.api.ErrorInfo;

import com.selmetec.dls.features.homework.HomeworkComment;
import com.selmetec.dls.features.homework.wrappers.HWResponse;
import com.selmetec.dls.features.homework.wrappers.HWResult;
import com.selmetec.itacademy.R;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class HomeworkCommentsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Response<HWResult<HomeworkComment>>> {
    private static final String ARG_COMMENTS = "arg_comments";
    private static final String ARG_HOMEWORK_UID = "arg_homework_uid";
    public static final int LOADER_ID = 0;
    private static final String STATE_ATTACHMENT_NAME_TEXT = "state_attachment_name_text";
    /**
     * Key for the path of the cache file that holds the attachment bytes; absent when no
     * attachment was set.
     */
    private static final String STATE_ATTACHMENT_FILE_PATH = "state_attachment_file_path";
    private static final String STATE_CHOOSE_FILE_BUTTON_VISIBILITY = "state_choose_file_button_visibility";
    private static final String STATE_REMOVE_ATTACHMENT_BUTTON_VISIBILITY = "state_remove_attachment_button_visibility";
    public TextView attachmentName;
    public ListView commentsList;
    public CommentAdapter commentAdapter;
    public EditText commentEditText;
    public ImageButton chooseFileButton;
    public ImageButton removeAttachmentButton;
    public ImageButton sendButton;
    public String filename;
    /**
     * Attachment content; null means no attachment, which is what onCreateLoader checks before
     * adding a file part.
     */
    public byte[] fileByteArray;
    public String fileMimeType;
    public long fileSize;
    public String homeworkUid;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.homeworkUid = this.getArguments().getString(ARG_HOMEWORK_UID);
        // The list from the arguments becomes the adapter's backing list, so posted comments are
        // appended to it directly.
        ArrayList parcelableArrayList = this.getArguments().getParcelableArrayList(ARG_COMMENTS);
        this.commentAdapter = new CommentAdapter(requireContext(), parcelableArrayList);
        // Attachment details are restored under the same keys m0 saves, which are also
        // ChooseFileDialog's extra keys. The bytes are read back from a cache file.
        if (bundle != null) {
            String attachmentPath = bundle.getString(STATE_ATTACHMENT_FILE_PATH);
            this.fileByteArray = attachmentPath != null ? readAttachmentFile(attachmentPath) : null;
            this.filename = bundle.getString("extra_file_name", "");
            this.fileMimeType = bundle.getString("extra_mime_type", null);
            this.fileSize = bundle.getLong("extra_file_size", 0L);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homework_comments;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.commentsList = (ListView) view.findViewById(R.id.recycler_view);
        this.commentEditText = (EditText) view.findViewById(R.id.comment_edit_text);
        this.sendButton = (ImageButton) view.findViewById(R.id.send_button);
        this.chooseFileButton = (ImageButton) view.findViewById(R.id.choose_file_button);
        this.removeAttachmentButton = (ImageButton) view.findViewById(R.id.remove_attachment_button);
        this.attachmentName = (TextView) view.findViewById(R.id.attachment_name);
        this.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text shorter than two characters after trimming is refused with an error on the
                // field; e.g. " a " trims to "a" (length 1) and is refused, while "ok" passes.
                if (HomeworkCommentsFragment.this.commentEditText.getText().toString().trim().length() < 2) {
                    HomeworkCommentsFragment homeworkCommentsFragment = HomeworkCommentsFragment.this;
                    homeworkCommentsFragment.commentEditText.setError(homeworkCommentsFragment.getString(R.string.homework_comment_validation_message));
                    return;
                }
                // restartLoader discards any earlier loader with id 0, so each valid tap builds a
                // fresh request from the current text and attachment.
                LoaderManager.getInstance(HomeworkCommentsFragment.this).restartLoader(0, null, HomeworkCommentsFragment.this);
            }
        });
        this.removeAttachmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeworkCommentsFragment.this.clearAttachment();
            }
        });
        this.chooseFileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = ChooseFileDialog.LOG_TAG;
                Bundle bundle = new Bundle();
                // Same setup as ChooseFileDialog.newInstance; the target fragment is where the
                // dialog later sends its result, and the dialog's LOG_TAG serves as the fragment
                // tag.
                ChooseFileDialog chooseFileDialog = new ChooseFileDialog();
                chooseFileDialog.setArguments(bundle);
                chooseFileDialog.setTargetFragment(HomeworkCommentsFragment.this, 0);
                chooseFileDialog.show(HomeworkCommentsFragment.this.getParentFragmentManager(), ChooseFileDialog.LOG_TAG);
            }
        });
        this.commentsList.setAdapter(this.commentAdapter);
        if (bundle != null) {
            // The saved ints are the View visibility values captured in onSaveInstanceState, so
            // both buttons come back shown or hidden as before.
            this.chooseFileButton.setVisibility(bundle.getInt(STATE_CHOOSE_FILE_BUTTON_VISIBILITY));
            this.removeAttachmentButton.setVisibility(bundle.getInt(STATE_REMOVE_ATTACHMENT_BUTTON_VISIBILITY));
            this.attachmentName.setText(bundle.getString(STATE_ATTACHMENT_NAME_TEXT));
        }
    }

    @Override
    public Loader<Response<HWResult<HomeworkComment>>> onCreateLoader(int i2, Bundle bundle) {
        MultipartBody.Part filePart;
        // With an attachment present a filesComment part is added; a missing MIME type falls back
        // to multipart/form-data, and that fallback stays in the field.
        if (this.fileByteArray != null) {
            if (this.fileMimeType == null) {
                this.fileMimeType = "multipart/form-data";
            }
            filePart = MultipartBody.Part.createFormData("filesComment", this.filename, RequestBody.create(MediaType.parse(this.fileMimeType), this.fileByteArray));
        } else {
            filePart = null;
        }
        String str2 = this.homeworkUid;
        // The comment text is trimmed the same way as in the send-button check.
        MultipartBody.Part commentPart = MultipartBody.Part.createFormData("comment", this.commentEditText.getText().toString().trim());
        return new AddCommentTask(requireContext(), str2, commentPart, filePart);
    }

    @Override
    public void onLoadFinished(Loader<Response<HWResult<HomeworkComment>>> loader, Response<HWResult<HomeworkComment>> response) {
        // A null response is treated as a connection failure; a non-successful HTTP response shows
        // its code and message, e.g. "500 Internal Server Error".
        if (response == null) {
            Toast.makeText(requireContext(), R.string.error_message_internet_connection, Toast.LENGTH_SHORT).show();
        } else if (!response.isSuccessful()) {
            Toast.makeText(requireContext(), response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
        } else {
            HWResponse hWResponse = response.body().result;
            // A successful body without a result shows a generic error toast only when error is
            // set; with both null nothing is shown.
            if (hWResponse == null) {
                if (response.body().error != null) {
                    requireContext();
                    ErrorInfo errorInfo = response.body().error;
                    Toast.makeText(requireContext(), R.string.error_unknown, Toast.LENGTH_SHORT).show();
                }
            } else if (!hWResponse.greska) {
                this.commentAdapter.comments.add((HomeworkComment) hWResponse.response);
                this.commentAdapter.notifyDataSetChanged();
                clearAttachment();
                this.commentEditText.setText("");
            } else {
                Toast.makeText(requireContext(), hWResponse.poruka, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Response<HWResult<HomeworkComment>>> loader) {
    }

    @Override
    public void onActivityResult(int i2, int i3, Intent intent) {
        // ChooseFileDialog forwards here only after a RESULT_OK pick, passing its own request
        // code, so neither code is checked here; the extras use the keys that dialog writes. A
        // null byte array from a failed read still shows the name but adds no file part when
        // sending.
        this.fileByteArray = intent.getByteArrayExtra("extra_file_byte_array");
        this.fileMimeType = intent.getStringExtra("extra_mime_type");
        this.filename = intent.getStringExtra("extra_file_name");
        this.fileSize = intent.getLongExtra("extra_file_size", 0L);
        this.attachmentName.setText(this.filename);
        this.chooseFileButton.setVisibility(View.GONE);
        this.removeAttachmentButton.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the attachment fields, the name text and both buttons back into the no-attachment
     * state; used by the remove button and after a successful send.
     */
    public final void clearAttachment() {
        this.chooseFileButton.setVisibility(View.VISIBLE);
        this.attachmentName.setText("");
        this.removeAttachmentButton.setVisibility(View.GONE);
        this.fileByteArray = null;
        this.filename = "";
        this.fileMimeType = null;
        this.fileSize = 0L;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The attachment bytes go into a cache file whose path is saved; the other details use the keys S reads.
        if (this.fileByteArray != null) {
            // The bytes are written to a cache file instead of the Bundle; if writing fails the
            // saved path is null and onCreate restores no bytes.
            bundle.putString(STATE_ATTACHMENT_FILE_PATH, writeAttachmentFile(this.fileByteArray));
        }
        bundle.putString("extra_file_name", this.filename);
        bundle.putString("extra_mime_type", this.fileMimeType);
        bundle.putLong("extra_file_size", this.fileSize);
        bundle.putInt(STATE_CHOOSE_FILE_BUTTON_VISIBILITY, this.chooseFileButton.getVisibility());
        bundle.putInt(STATE_REMOVE_ATTACHMENT_BUTTON_VISIBILITY, this.removeAttachmentButton.getVisibility());
        bundle.putString(STATE_ATTACHMENT_NAME_TEXT, this.attachmentName.getText().toString());
    }

    /**
     * Always writes to the same file name in the cache directory, so each save overwrites the
     * previous one; returns the absolute path, or null on IOException.
     */
    private String writeAttachmentFile(byte[] bytes) {
        File file = new File(requireContext().getCacheDir(), "homework_comment_attachment");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reads the whole file into an array sized from File.length(); readFully throws if fewer bytes
     * arrive, and any IOException, a missing file included, yields null.
     */
    private static byte[] readAttachmentFile(String path) {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }
}

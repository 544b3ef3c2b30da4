/*
 * Screen for writing a new wall post, editing an existing one or replying to one. onCreate reads
 * the wall, the post, the parent post and the mode from the extras, fills in the text when editing
 * and picks the title from the mode. Tapping the attachment button opens FileBrowserActivity, or
 * offers remove and replace once a file is chosen. The returned path and its guessed MIME type are
 * stored on the activity. The send menu item checks the text, builds SavePostParams from these
 * fields, runs the view model's LoadingTask and observes its loading LiveData with
 * PostComposeObserver.
 */
package com.selmetec.dls.features.learning_support.dravinex;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.elearning.task.ApiTask;
import app.elearning.task.TaskModels;
import app.api.DateFormatter;
import app.dravinex.threads.AttachmentDialogListener;
import app.dravinex.threads.DraviNexViewModel;
import app.dravinex.threads.PostComposeObserver;
import app.model.Group2;
import app.model.Score;
import app.listeners.DlsBaseActivity;

import com.selmetec.dls.DlsApp;
import com.selmetec.dls.ui.FileBrowserActivity;
import com.selmetec.itacademy.R;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import java.io.File;

public class DraviNexPostComposeActivity extends DlsBaseActivity implements View.OnClickListener {
    /**
     * Target wall. Its id is sent as courseId and its maxValue as wallId.
     */
    public Score wall;
    /**
     * The post being edited; null when composing a new post or a reply. Its id becomes postId.
     */
    public Group2 post;
    /**
     * The post being replied to; its id becomes parentId unless it is the post being edited.
     */
    public Group2 parentPost;
    /**
     * Expected to be "new", "edit" or "reply". It only chooses the title text.
     */
    public String messageMode;
    /**
     * File system path of the chosen attachment. Null means no file, and onClick then opens the
     * browser directly instead of showing the remove/replace dialog.
     */
    public String attachmentPath;
    /**
     * Guessed from the file and sent with the upload. It stays null when neither the extension nor
     * the content provider yields a type.
     */
    public String mimeType;
    public ProgressBar progressBar;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one onClick uses to open FileBrowserActivity. A cancelled pick
        // leaves the current attachment unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The file browser returns the chosen path in the intent's action field, not as a data
            // URI.
            this.attachmentPath = data.getAction();
            // Guess the MIME type from the file extension, falling back to the content provider
            String extension = MimeTypeMap.getFileExtensionFromUrl(this.attachmentPath);
            String type;
            if (extension != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            } else {
                type = null;
            }
            if (type == null) {
                try {
                    // FileProvider throws IllegalArgumentException for a file outside the
                    // provider's configured paths. The authority built here must match the one the
                    // provider is declared with.
                    Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(this.attachmentPath));
                    if (uri != null) {
                        type = getContentResolver().getType(uri);
                    }
                } catch (IllegalArgumentException e) {
                    type = null;
                }
            }
            // Set even when null, so a new file with an unknown type replaces the previous
            // attachment's type.
            this.mimeType = type;
            ((TextView) findViewById(R.id.txtDraviNexAttachmentFileSelectBtn)).setText(new File(this.attachmentPath).getName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edu_wall_post_compose);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        Bundle extras = getIntent().getExtras();
        // Later lines use wall and messageMode without null checks, so the caller must supply both
        // extras.
        if (extras != null) {
            this.wall = (Score) extras.getSerializable("wall");
            this.post = (Group2) extras.getSerializable("post");
            this.parentPost = (Group2) extras.getSerializable("parentPost");
            this.messageMode = extras.getString("messageMode");
        }
        // A supplied post means edit mode, so its current content is placed in the editor.
        if (this.post != null) {
            ((EditText) findViewById(R.id.editDraviNexPostComposeContent)).setText(this.post.content);
        }
        TextView txtDraviNexName = (TextView) findViewById(R.id.txtDraviNexName);
        txtDraviNexName.setText(this.wall.label);
        txtDraviNexName.setTypeface(DlsApp.typefaces.getRegularTypeface());
        TextView txtDraviNexPostComposeContentTitle = (TextView) findViewById(R.id.txtDraviNexPostComposeContentTitle);
        // A mode other than the three handled leaves the layout's default title in place.
        if (this.messageMode.contentEquals("new")) {
            txtDraviNexPostComposeContentTitle.setText(getResources().getString(R.string.dravinex_post_compose_title_new));
        } else if (this.messageMode.contentEquals("edit")) {
            txtDraviNexPostComposeContentTitle.setText(getResources().getString(R.string.dravinex_post_compose_title_edit));
        } else if (this.messageMode.contentEquals("reply")) {
            txtDraviNexPostComposeContentTitle.setText(getResources().getString(R.string.dravinex_post_compose_title_reply));
        }
        ((TextView) findViewById(R.id.txtDraviNexAttachmentFileSelectBtn)).setTypeface(DlsApp.typefaces.getLightTypeface());
        findViewById(R.id.layoutDraviNexAttachmentFileSelectBtn).setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.menu_dravinex_post_compose_send) {
            boolean ok = true;
            // Content that is empty or only whitespace is rejected with an alert, and nothing is
            // sent.
            if (((EditText) findViewById(R.id.editDraviNexPostComposeContent)).getText().toString().trim().length() == 0) {
                DateFormatter.showAlert(this, getString(R.string.app_name), R.mipmap.ic_launcher, findViewById(R.id.editDraviNexPostComposeContent), getString(R.string.dravinex_post_compose_content_required), getString(R.string.ok));
                ok = false;
            }
            if (ok) {
                TaskModels.SavePostParams params = ApiTask.getSession().new SavePostParams();
                // A postId of 0 marks a new post.
                params.postId = this.post == null ? 0 : this.post.id;
                // A reply keeps its parent. Editing a post that is itself the parent gives 0, so
                // it stays top-level. For example, editing post 42 with parentPost 42 sends
                // parentId 0, while replying to 42 with no post sends parentId 42.
                if (this.parentPost == null || (this.post != null && this.post.id == this.parentPost.id)) {
                    params.parentId = 0;
                } else {
                    params.parentId = this.parentPost.id;
                }
                params.courseId = this.wall.id;
                params.wallId = this.wall.maxValue;
                // The untrimmed text is sent; trimming was used only for the empty check.
                params.content = ((EditText) findViewById(R.id.editDraviNexPostComposeContent)).getText().toString();
                params.filePath = this.attachmentPath;
                params.mimeType = this.mimeType;
                // The progress bar is shown before the save starts; this method does not hide it
                // again.
                this.progressBar.setVisibility(View.VISIBLE);
                DraviNexViewModel viewModel = new ViewModelProvider(this).get(DraviNexViewModel.class);
                // A new LiveData is set before the task starts. Observing it after execute still
                // works, because LiveData hands its latest value to an observer once that observer
                // becomes active.
                viewModel.loading = new MutableLiveData<>();
                viewModel.new LoadingTask().execute(new TaskModels.SavePostParams[]{params});
                viewModel.loading.observe(this, new PostComposeObserver(this));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layoutDraviNexAttachmentFileSelectBtn) {
            // With a file already chosen, the dialog offers remove or replace. The int array gives
            // the listener the string id for each item position, in the same order as items.
            if (this.attachmentPath != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.dravinex_post_compose_attachment_menu));
                String[] items = new String[]{getString(R.string.dravinex_post_compose_remove_attachment), getString(R.string.dravinex_post_compose_select_attachment)};
                builder.setItems(items, new AttachmentDialogListener(this, new int[]{R.string.dravinex_post_compose_remove_attachment, R.string.dravinex_post_compose_select_attachment}));
                builder.show();
                return;
            }
            // Result code 1 links this launch to the branch in onActivityResult.
            startActivityForResult(new Intent(this, FileBrowserActivity.class), 1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dravinex_post_compose, menu);
        return true;
    }
}

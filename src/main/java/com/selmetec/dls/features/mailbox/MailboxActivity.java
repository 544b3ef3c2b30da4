/*
 * Shows the messages of one mailbox folder in a list backed by the session's message collection,
 * with the folder chosen from an action-bar dropdown. onCreate builds the views and folder adapter
 * and restores the saved folder position. onCreateOptionsMenu installs the dropdown and reselects
 * that position, and onNavigationItemSelected loads the chosen folder. loadMessages asks
 * MailboxViewModel for the folder through a MailboxListTask and observes the result with a
 * MailboxObserver; the refresh item and a returning message viewer also call it. ComposeLoadTask
 * opens MessageComposeActivity once course and teacher data has arrived.
 */
package com.selmetec.dls.features.mailbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.listeners.DlsBaseActivity;
import app.list.adapter.MessageListAdapter;
import app.elearning.task.MessageDataTask;
import app.elearning.task.TaskModels;
import app.mailbox.ui.MailboxItemClickListener;
import app.mailbox.ui.MailboxObserver;
import app.mailbox.ui.MailboxViewModel;
import app.dls.core.ui.mailbox.NewMessageClickListener;

import com.selmetec.dls.SessionManager;
import com.selmetec.itacademy.R;

public class MailboxActivity extends DlsBaseActivity
    implements ActionBar.OnNavigationListener
{

    /**
     * Maps a dropdown position to a folder id: position 2 loads folder 3 and position 3 loads
     * folder 4. The dropdown entries come from R.array.mailbox_folders, so the positions of that
     * array index this one.
     */
    public static final int[] folderIds = { 0, 1, 3, 4 };
    public TextView emptyNotice;

    public Menu menu;
    public ProgressBar loadingBar;
    public ArrayAdapter<CharSequence> folderAdapter;
    public String[] folderNames;
    public View newMessageButton;
    public MessageListAdapter mailboxAdapter;
    /**
     * Position in the folder dropdown, saved under msgFolderIndex and used as an index into
     * folderIds.
     */
    public int selectedFolderIndex = 0;
    public ListView listView;

    public MailboxViewModel viewModel;

    @Override
    public void onActivityResult(int resultCode, int resultCode2, Intent intent) {
        super.onActivityResult(resultCode, resultCode2, intent);
        // a viewed message came back (16: deleted, 17: closed)
        if (resultCode == 15 && (resultCode2 == 16 || resultCode2 == 17)) {
            loadMessages();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mailbox);

        loadingBar = (ProgressBar) findViewById(R.id.progressBar);
        emptyNotice = (TextView) findViewById(R.id.txtMailboxEmptyNotice);
        listView = (ListView) findViewById(R.id.listMailbox);
        newMessageButton = findViewById(R.id.layoutMailboxNewMessageBtn);
        viewModel = new ViewModelProvider(this).get(MailboxViewModel.class);
        this.folderNames = this.getResources().getStringArray(R.array.mailbox_folders);

        final ActionBar actionBar = this.actionBar;
        // When the base activity provides no action bar, folderAdapter stays null.
        if (actionBar != null) {
            this.folderAdapter = ArrayAdapter.createFromResource(actionBar.getThemedContext(), R.array.mailbox_folders, R.layout.spinner_item);
            folderAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        }
        this.newMessageButton.setOnClickListener(new NewMessageClickListener(this));

        // The adapter wraps the session's message list directly, and the empty notice below is
        // chosen from that same list, but only once at creation.
        mailboxAdapter = new MessageListAdapter(this, R.layout.activity_mailbox, SessionManager.getSession().mailbox.messages);
        listView.setAdapter(mailboxAdapter);
        listView.setOnItemClickListener(new MailboxItemClickListener(this));

        if (SessionManager.getSession().mailbox.messages.isEmpty()) {
            emptyNotice.setVisibility(View.VISIBLE);
        }
        else {
            emptyNotice.setVisibility(View.GONE);
        }

        // The bar starts hidden; ComposeLoadTask shows it and hides it again.
        loadingBar.setVisibility(View.GONE);
        if (savedInstanceState != null) {
            // A restored position is applied when onCreateOptionsMenu reselects it in the
            // dropdown.
            selectedFolderIndex = savedInstanceState.getInt("msgFolderIndex", 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.activity_mailbox, menu);

        // switch the action bar to list navigation with the folder dropdown
        this.actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

        // The index is copied before the callbacks are set because onNavigationItemSelected
        // overwrites selectedFolderIndex, and the restored value must be the one reselected.
        int restoredIndex = selectedFolderIndex;
        this.actionBar.setListNavigationCallbacks(folderAdapter, this);
        this.actionBar.setSelectedNavigationItem(restoredIndex);

        return true;
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // Stored before loading because loadMessages reads the folder through this index.
        selectedFolderIndex = itemPosition;
        loadMessages();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_mailbox_refresh) {
            loadMessages();
        }
        // Refresh still falls through to the base handling, which is also what handles every other
        // item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so a recreated activity reopens the same folder.
        outState.putInt("msgFolderIndex", selectedFolderIndex);
        super.onSaveInstanceState(outState);
    }

    // loads the selected folder once per view model and observes the result
    public final void loadMessages() {
        // Translates the position through folderIds; for example, position 1 requests folder 1 and
        // position 2 requests folder 3.
        int folderId = folderIds[selectedFolderIndex];

        if (viewModel.messages == null) {
            viewModel.messages = new MutableLiveData<>();
            viewModel.new MailboxListTask().execute(new Integer[]{ Integer.valueOf(folderId) });
        }
        viewModel.messages.observe(this, new MailboxObserver(this));
    }

    public class ComposeLoadTask extends MessageDataTask
    {
        @Override
        public void onPostExecute(TaskModels.CourseContent courseContent)
        {
            super.onPostExecute(courseContent);
            loadingBar.setVisibility(View.GONE);
            // The compose screen opens only when courses and tags are both non-empty; otherwise
            // the task only hides the loading bar.
            if ((courseContent != null) && (courseContent.courses.size() > 0) && (courseContent.tags.size() > 0))
            {
                Intent intent = new Intent(MailboxActivity.this, MessageComposeActivity.class);
                // Any action other than "reply" makes MessageComposeActivity show the course and
                // teacher pickers; the two lists travel under the keys it reads.
                intent.putExtra("action", "compose");
                intent.putExtra("course_list", courseContent.courses);
                intent.putExtra("teacher_list", courseContent.tags);
                startActivity(intent);
            }
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            loadingBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Context getContext()
        {
            return MailboxActivity.this;
        }
    }
}

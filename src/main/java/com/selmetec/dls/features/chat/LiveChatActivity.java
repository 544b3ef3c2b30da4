/*
 * Shows one live chat channel, described by the Module passed as "chat_user", and keeps it
 * current. refreshMessages runs LoadMessagesTask, which refills the messages list behind the
 * adapter in place and may scroll to the end. The send, kick and delete tasks toast on failure;
 * send and delete reload the messages on success. An AutoRefreshTimer is created in onStart,
 * scheduled once in onResume with the period set in settings, marked inactive in onPause, and
 * cancelled and dropped in onStop. Each tick posts a ConnectionCheckRunnable to the UI thread.
 */
package com.selmetec.dls.features.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.listeners.DlsBaseActivity;
import app.dls.common.base.adapter.MessageAdapter;
import app.model.Answer;
import app.model.Module;
import app.elearning.task.ApiTask;
import app.elearning.task.DeleteChatMessageTask;
import app.elearning.task.GetChatMessagesTask;
import app.elearning.task.GetChatUsersTask;
import app.elearning.task.KickUserTask;
import app.elearning.task.SendChatMessageTask;
import app.elearning.task.TaskModels;
import app.api.DateFormatter;
import app.chat.ui.ConnectionCheckRunnable;
import app.chat.ui.DismissDialogListener;
import app.chat.ui.MessageItemClickListener;
import app.chat.ui.ScrollToBottomRunnable;

import com.selmetec.dls.ui.AppSettingsActivity;
import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveChatActivity extends DlsBaseActivity implements View.OnClickListener {

    public static final int requestFlags = 0;

    /**
     * Toasts while sending. On failure it toasts the error, and on success it clears the input and
     * reloads so the sent message appears.
     */
    public class SendMessageTask extends SendChatMessageTask {
        @Override
        public Context getContext() {
            return LiveChatActivity.this;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(LiveChatActivity.this, R.string.msg_compose_sending, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPostExecute(Object success) {
            super.onPostExecute(success);

            if (!(Boolean) success) {
                String msg = getString(R.string.error);
                // errorMessage is inherited from the base task; when set, the toast reads the
                // error text, a newline, then the detail.
                if (errorMessage != null) {
                    msg = msg + "\n" + errorMessage;
                }
                Toast.makeText(LiveChatActivity.this, msg, Toast.LENGTH_SHORT).show();
            } else {
                // The input is cleared only on success, so the text of a failed send stays for a
                // retry.
                messageInput.setText("");
                refreshMessages();
            }
        }
    }

    public class LoadMessagesTask extends GetChatMessagesTask {
        /**
         * Exposes the activity to ScrollToBottomRunnable, which gets only this task.
         */
        public final LiveChatActivity activity = LiveChatActivity.this;

        @Override
        public void onPostExecute(Object result) {
            List<Answer> msgs = (List<Answer>) result;
            super.onPostExecute(msgs);
            // Each check covers a gap: the menu may not exist yet, and the action view is present
            // only if refreshMessages installed the spinner. Removing it brings back the plain
            // refresh icon.
            if (menu != null) {
                MenuItem item = menu.findItem(R.id.menu_chat_refresh);
                if (item != null) {
                    View actionView = item.getActionView();
                    if (actionView != null) {
                        actionView.clearAnimation();
                        item.setActionView(null);
                    }
                }
            }
            // Sizes are compared before the clear: 12 cached and 14 fetched gives true, while 14
            // and 14 gives false even if the contents changed.
            boolean hasNewMessages = msgs.size() > messages.size();

            // The list is refilled in place because the adapter holds this same list object.
            messages.clear();
            messages.addAll(msgs);
            messageAdapter.notifyDataSetChanged();
            loading = false;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LiveChatActivity.this);
            // Defaults to true when the setting was never saved.
            boolean scrollEnabled = prefs.getBoolean(getString(R.string.settings_live_chat_scroll_key), true);
            if (hasNewMessages && scrollEnabled) {
                // post runs the scroll on a later pass of the UI thread, after the data change has
                // reached the list.
                messageList.post(new ScrollToBottomRunnable(this));
            }
        }

        @Override
        public Context getContext() {
            return LiveChatActivity.this;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Set for the duration of the load; onPostExecute clears it.
            loading = true;
        }
    }

    /**
     * Kick result: only a failure gives feedback, and nothing reloads.
     */
    public class ToastOnFailureTask extends KickUserTask {

        @Override
        public Context getContext() {
            return LiveChatActivity.this;
        }

        @Override
        public void onPostExecute(Object success) {
            super.onPostExecute(success);
            if (!(Boolean) success) {
                String msg = getString(R.string.error);
                if (errorMessage != null) {
                    msg = msg + "\n" + errorMessage;
                }
                Toast.makeText(LiveChatActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Delete result: a success reloads so the removed message disappears.
     */
    public class RefreshOnSuccessTask extends DeleteChatMessageTask {

        @Override
        public Context getContext() {
            return LiveChatActivity.this;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Object success) {
            super.onPostExecute(success);

            if (!(Boolean) success) {
                String msg = getString(R.string.error);
                if (errorMessage != null) {
                    msg = msg + "\n" + errorMessage;
                }
                Toast.makeText(LiveChatActivity.this, msg, Toast.LENGTH_SHORT).show();
            } else {
                refreshMessages();
            }
        }
    }

    public class ShowUsersTask extends GetChatUsersTask {

        @Override
        public Context getContext() {
            return LiveChatActivity.this;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPostExecute(Object result) {
            List<Module> modules = (List<Module>) result;
            super.onPostExecute(modules);
            progressBar.setVisibility(View.GONE);

            // Shows no dialog once the activity is finishing, since a dialog needs a live window.
            if (isFinishing()) return;

            List<String> names = new ArrayList<>();
            for (Module module : modules) {
                names.add(module.name);
            }
            // The array is sized from modules, and names holds one entry per module in the same
            // order.
            String[] items = new String[modules.size()];
            names.toArray(items);

            AlertDialog.Builder builder = new AlertDialog.Builder(LiveChatActivity.this);
            builder.setTitle(R.string.chat_present_users);
            // The shared listener only dismisses, so tapping a name does nothing more.
            builder.setItems(items, DismissDialogListener.instance);
            builder.create().show();
        }

        public static final int resultCode = 0;
    }

    /**
     * run is called on the Timer thread, so UI work goes through runOnUiThread.
     */
    public class RefreshTimerTask extends TimerTask {
        public final LiveChatActivity activity = LiveChatActivity.this;

        @Override
        public void run() {
            runOnUiThread(new ConnectionCheckRunnable(this));
        }

    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so onStop drops this one and onStart
     * makes a new one.
     */
    public class AutoRefreshTimer extends Timer {

        AutoRefreshTimer() {
            pending = true;
            active = false;
        }

        /**
         * True until the first schedule, so resuming after a pause does not add a second schedule
         * to the same timer.
         */
        public boolean pending;
        /**
         * True from onStart until onPause or cancel.
         */
        public boolean active;

        @Override
        public void cancel() {
            // The flag is cleared before the timer stops.
            active = false;
            super.cancel();
        }
    }

    public ProgressBar progressBar;

    public AutoRefreshTimer refreshTimer;

    /**
     * The adapter holds this object, so it must be changed in place and never reassigned.
     */
    public List<Answer> messages = new ArrayList<>();

    public MessageAdapter messageAdapter;

    public ListView messageList;

    public EditText messageInput;

    public Module chatUser;

    /**
     * Null when the intent has no extras, and an empty string when only this key is missing.
     */
    public String callerActivity;

    public Menu menu;

    public boolean loading;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layoutLiveChatSendBtn) {
            boolean valid = true;
            // Text that is empty or only whitespace after trimming raises an alert on the input
            // and sends nothing.
            if (((EditText) findViewById(R.id.editLiveChatMessage)).getText().toString().trim().length() == 0) {
                valid = false;
                DateFormatter.showAlert(this, getString(R.string.app_name), R.mipmap.ic_launcher,
                        findViewById(R.id.editLiveChatMessage), "Morate uneti poruku.", getString(R.string.ok));
            }
            if (valid) {

                // Sends the untrimmed text.
                String txt = ((EditText) findViewById(R.id.editLiveChatMessage)).getText().toString();
                SendMessageTask task = new SendMessageTask();
                // SendMessageParams is an inner class, so it is created on the session object from
                // ApiTask.getSession().
                TaskModels.SendMessageParams params = ApiTask.getSession().new SendMessageParams();
                // The channel comes from description and the role from order, and refreshMessages
                // uses the same channel and userId.
                params.channel = chatUser.description;
                params.userId = chatUser.id;
                params.userName = chatUser.name;
                params.userRole = chatUser.order;
                params.text = txt;
                task.execute(new TaskModels.SendMessageParams[]{params});
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_chat);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        Bundle bundle = getIntent().getExtras();
        // Without extras, chatUser and callerActivity both stay null.
        if (bundle != null) {
            chatUser = (Module) bundle.getSerializable("chat_user");
            callerActivity = bundle.getString("caller_activity", "");
        }
        messageAdapter = new MessageAdapter(this, R.layout.activity_live_chat, messages);
        messageList =  (ListView) findViewById(R.id.listChat);
        messageList.setAdapter(messageAdapter);

        messageList.setOnItemClickListener(new MessageItemClickListener(this));
        messageInput = (EditText) findViewById(R.id.editLiveChatMessage);

        findViewById(R.id.layoutLiveChatSendBtn).setOnClickListener(this);

        actionBar.setTitle("Chat");
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new timer for every start, with pending set to true by its constructor.
        refreshTimer = new AutoRefreshTimer();
        refreshTimer.active = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String key = getString(R.string.settings_live_chat_refresh_key);
        String defaultValue = "15";
        // The period is stored as a string: "15" parses to 15 and gives a 15000 ms period, and the
        // first tick runs at once with delay 0.
        String timerRefreshSeconds = prefs.getString(key, defaultValue);
        // Only the first resume after onStart schedules; a resume after a pause keeps the existing
        // schedule.
        if (refreshTimer.pending) {
            refreshTimer.pending = false;
            refreshTimer.scheduleAtFixedRate(new RefreshTimerTask(), 0L, 1000L * Integer.valueOf(timerRefreshSeconds));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer keeps firing while paused; only the flag changes.
        refreshTimer.active = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelled and dropped; onStart builds the replacement before the next onResume.
        refreshTimer.cancel();
        refreshTimer = null;
    }

    @Override
    public void routeNotification(Intent intent) {
        int notificationId = intent.getIntExtra("notificationId", 0);
        // Id 2 leaves the chat with back only when callerActivity is "ChatSessionsActivity";
        // otherwise it is ignored, and any other id goes to the base routing.
        if (notificationId == 2) {
            if (callerActivity.equals("ChatSessionsActivity")) {
                onBackPressed();
            }
        } else {
            super.routeNotification(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.live_chat, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_chat_users) {
            // get users
            new ShowUsersTask().execute(new String[]{chatUser.description});
        }
        if (id == R.id.menu_chat_refresh) {
            // Reloads by hand, with the same spinner and task the send and delete results use.
            refreshMessages();
        }
        if (id == R.id.menu_chat_settings) {
            Intent intent = new Intent(this, AppSettingsActivity.class);
            startActivity(intent);
        }
        // Every item still falls through to the base handling.
        return super.onOptionsItemSelected(item);
    }


    // Refresh messages list from server
    public void refreshMessages() {
        // The spinner needs the menu; LoadMessagesTask removes it when the load ends.
        if (menu != null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ImageView iv = (ImageView) inflater.inflate(R.layout.imageview_refresh_action, null);
            Animation rotation = AnimationUtils.loadAnimation(this, R.anim.refresh_animation);
            rotation.setRepeatCount(Animation.INFINITE);
            iv.startAnimation(rotation);
            menu.findItem(R.id.menu_chat_refresh).setActionView(iv);
        }
        LoadMessagesTask task = new LoadMessagesTask();
        TaskModels.ChatParams params = ApiTask.getSession().new ChatParams();
        // A load sends only the channel and userId.
        params.channel = chatUser.description;
        params.userId = chatUser.id;
        task.execute(new TaskModels.ChatParams[]{params});
    }

}

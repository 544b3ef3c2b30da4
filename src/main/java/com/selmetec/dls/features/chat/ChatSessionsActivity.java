/*
 * Lists chat sessions from the session-wide list, reloads them on demand, and starts a new
 * live-help chat. Starting a chat chains three tasks: LiveHelpTask checks for an online operator,
 * UserStatusTask receives a session id, and OpenChatTask fetches that chat as a Module and opens
 * LiveChatActivity. A reload shows a spinning action view on the refresh menu item and starts a
 * background thread with the shared RefreshState. Notifications with id 3 open the live-class
 * sessions screen, and any other id clears stored type 2 notifications and reloads.
 */
package com.selmetec.dls.features.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.DlsBaseActivity;
import app.dls.common.base.adapter.SessionsAdapter;
import app.model.Lesson;
import app.model.Module;
import app.push.NotificationStore;
import app.elearning.task.CheckLiveHelpTask;
import app.elearning.task.GetChatSessionsTask;
import app.elearning.task.SetUserStatusTask;
import app.elearning.task.GetChatTask;
import app.chat.ui.SessionItemClickListener;

import com.selmetec.dls.SessionManager;
import com.selmetec.dls.ui.LiveClassSessionsActivity;
import com.selmetec.itacademy.R;

import java.util.List;

public class ChatSessionsActivity extends DlsBaseActivity {

    /**
     * refreshSessions starts no thread while refreshing is true, and onResume reloads on its own
     * only while loaded is false; both flags start false.
     */
    public class RefreshState {
        /**
         * Gives code that receives only this state object a way back to the activity.
         */
        public final ChatSessionsActivity activity = ChatSessionsActivity.this;
        public boolean loaded = false;
        public boolean refreshing = false;
    }

    public SessionsAdapter adapter;

    public RefreshState refreshState;

    public ListView listView;

    public TextView emptyNotice;

    public ProgressBar progressBar;

    /**
     * Replaced only by a non-empty result, so an empty response keeps the previous list.
     */
    public List<Lesson> sessions;

    /**
     * Null until onCreateOptionsMenu runs, and refreshSessions shows no spinner until then.
     */
    public Menu menu;

    /**
     * Monitor that SessionsLoadTask notifies once results arrive; a thread waiting on it must hold
     * it.
     */
    public final Object lock = new Object();

    @Override
    public void routeNotification(Intent intent) {
        // A missing extra reads as 0, which takes the else branch.
        int notificationId = intent.getIntExtra("notificationId", 0);
        if (notificationId == 3) {
            LiveClassSessionsActivity.start(this);
        } else {
            // Clears type 2 notifications before the reload, as onResume does.
            NotificationStore.getInstance(this).clearType(2);
            refreshSessions();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_sessions);

        Button newChatBtn = (Button) findViewById(R.id.newChatButton);
        newChatBtn.setOnClickListener(view -> new LiveHelpTask().execute());
        listView = (ListView) findViewById(R.id.listChatSessions);
        emptyNotice = (TextView) findViewById(R.id.txtChatSessionsEmptyNotice);
        progressBar = (ProgressBar) findViewById(R.id.chatProgressBar);

        // The adapter is bound to the session-wide chatSessions list, not to the sessions field,
        // so the screen shows whatever that shared list holds.
        adapter = new SessionsAdapter(this, R.layout.activity_chat_sessions, SessionManager.getSession().chatSessions);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SessionItemClickListener(this));

        emptyNotice.setVisibility(View.GONE);

        // Created in onCreate, so it exists before onResume reads it.
        refreshState = new RefreshState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_chat_sessions, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_chat_sessions_refresh) {
            refreshSessions();
        }
        // A refresh still falls through to the base handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        NotificationStore.getInstance(this).clearType(2);
        // Loads only on a first visit with an empty shared list; if sessions are already cached,
        // no reload starts.
        if (! refreshState.loaded && SessionManager.getSession().chatSessions.isEmpty())
            refreshSessions();
    }

    /**
     * Shows the spinner only once the menu exists, then starts one loader thread unless refreshing
     * is set.
     */
    public final void refreshSessions() {
        if (menu != null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent because it becomes the menu item's action view.
            ImageView iv = (ImageView) inflater.inflate(R.layout.imageview_refresh_action, null);

            Animation rotation = AnimationUtils.loadAnimation(this, R.anim.refresh_animation);
            // INFINITE overrides the repeat count from the resource, so the icon spins until the
            // action view is replaced.
            rotation.setRepeatCount(Animation.INFINITE);
            iv.startAnimation(rotation);

            menu.findItem(R.id.menu_chat_sessions_refresh).setActionView(iv);
        }
        if (! refreshState.refreshing) {
            // Runs on a plain Thread that gets the shared refreshState.
            new Thread(new app.chat.ui.SessionsLoadTask(refreshState)).start();
        }
    }

    /**
     * After the base handling, keeps a non-empty result and wakes one thread waiting on lock.
     */
    public class SessionsLoadTask extends GetChatSessionsTask {

        @Override
        public void onPostExecute(Object result) {
            List<Lesson> lessons = (List<Lesson>) result;
            super.onPostExecute(lessons);

            if (lessons.size() > 0) {
                sessions = lessons;
            }
            // notify needs the monitor held, or it throws IllegalMonitorStateException.
            synchronized (lock) {
                lock.notify();
            }
        }

        @Override
        public Context getContext() {
            return ChatSessionsActivity.this;
        }
    }

    /** A new chat is live help: while an operator is online, the user asks for it (UserStatusTask). */
    public class LiveHelpTask extends CheckLiveHelpTask {
        @Override
        public Context getContext() {
            return ChatSessionsActivity.this;
        }

        @Override
        public void onPreExecute() {
            // Stays visible through the whole chain when an operator is online; it is hidden here
            // only on the offline path.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPostExecute(Object operatorOnline) {
            // Unboxes the result: true moves on to UserStatusTask, and false shows the no-operator
            // toast.
            if ((Boolean) operatorOnline) {
                new UserStatusTask().execute();
            } else {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ChatSessionsActivity.this, R.string.chat_no_operator, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Waits until the request is accepted, then opens the chat session it was given. */
    public class UserStatusTask extends SetUserStatusTask {
        @Override
        public Context getContext() {
            return ChatSessionsActivity.this;
        }

        @Override
        public void onPostExecute(Object sessionId) {
            progressBar.setVisibility(View.GONE);
            // A positive id is a granted session, so 57 becomes a Lesson with id 57; 0 or a
            // negative id shows the same no-operator toast.
            if ((Integer) sessionId > 0) {
                // The Lesson carries only the id to OpenChatTask.
                Lesson session = new Lesson();
                session.id = (Integer) sessionId;
                new OpenChatTask().execute(new Lesson[]{session});
            } else {
                Toast.makeText(ChatSessionsActivity.this, R.string.chat_no_operator, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class OpenChatTask extends GetChatTask {

        @Override
        public Context getContext() {
            return ChatSessionsActivity.this;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPostExecute(Object result) {
            Module module = (Module) result;
            super.onPostExecute(module);
            progressBar.setVisibility(View.GONE);
            // A null module only hides the spinner, so the user stays on the list.
            if (module != null) {
                Activity parent = ChatSessionsActivity.this;
                Intent intent = new Intent(parent, LiveChatActivity.class);
                // LiveChatActivity reads this back with getSerializable.
                intent.putExtra("chat_user", module);
                // LiveChatActivity compares this value in routeNotification when it handles
                // notification id 2.
                intent.putExtra("caller_activity", "LiveClassSessionsActivity");
                parent.startActivity(intent);
            }
        }
    }
}

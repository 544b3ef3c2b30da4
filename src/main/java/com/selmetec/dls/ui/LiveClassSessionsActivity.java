/*
 * Lists live class sessions and opens the chosen stream in the video player. onCreate binds the
 * list adapter to the session manager's liveSessions and sends item clicks to a
 * SessionItemClickListener that holds this activity. Each onResume clears type-3 notifications and
 * calls refresh. refresh shows a spinning refresh action view and, unless loadingState.loading is
 * set, runs a LoadSessionsRunnable on a new thread with loadingState, whose activity field points
 * back here. SessionsLoadTask keeps a non-empty result in sessions and wakes one thread waiting on
 * lock, and launchVideo picks the stream URL by protocol and starts LiveVideoActivity.
 */
package com.selmetec.dls.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.model.Maintenance;
import app.push.NotificationStore;
import app.elearning.task.LiveClassListTask;
import app.listeners.DlsBaseActivity;
import app.listeners.LoadSessionsRunnable;
import app.listeners.SessionItemClickListener;
import app.list.adapter.LiveClassListAdapter;
import app.video.playback.VideoParams;

import com.selmetec.dls.SessionManager;
import com.selmetec.dls.features.chat.ChatSessionsActivity;
import com.selmetec.dls.features.video.LiveVideoActivity;
import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.List;

// LiveClassSessionsActivity:
// - displays a list of available live video streams.
//
public class LiveClassSessionsActivity extends DlsBaseActivity {
    /**
     * Stored by onCreateOptionsMenu and null until then; refresh skips the spinner while it is
     * null.
     */
    public Menu menu;
    public LoadingState loadingState;
    /**
     * Replaced only by a non-empty result from SessionsLoadTask, so an empty load keeps the
     * previous list.
     */
    public List<Maintenance> sessions;  // sessions loaded by the background task
    public LiveClassListAdapter adapter;
    public ListView listView;
    public LinearLayout progressLayout;

    /**
     * Monitor that SessionsLoadTask notifies when a load finishes; a waiting thread must
     * synchronize on this same object.
     */
    public final Object lock = new Object();       // for synchronization

    public static final String TAG = LiveClassSessionsActivity.class.getSimpleName();

    // Static methods
    public static void start(Context context) {
        context.startActivity(new Intent(context, LiveClassSessionsActivity.class));
    }

    @Override
    public void routeNotification(Intent intent) {
        // A missing extra reads as 0, which falls into the refresh branch below.
        int notificationId = intent.getIntExtra("notificationId", 0);

        // Only id 2 opens chat; every other id, including 0, clears type-3 notifications and
        // reloads the list in place.
        if (notificationId == 2) {
            // Route to the chat sessions
            Intent intent2 = new Intent(this, ChatSessionsActivity.class);
            startActivity(intent2);
        } else {
            // Clear specific notification type and refresh data
            NotificationStore notificationStore = NotificationStore.getInstance(this);
            notificationStore.clearType(3);
            refresh();
        }
    }

    // Overridden Activity methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById lookups below, which would otherwise
        // return null.
        setContentView(R.layout.activity_live_class_sessions);

        // Top level view elements
        adapter = new LiveClassListAdapter(this, R.layout.activity_live_class_sessions, SessionManager.getSession().liveSessions);
        listView = (ListView) findViewById(R.id.listLiveClassSessions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SessionItemClickListener(this));
        TextView tvEmpty = (TextView) findViewById(R.id.txtLiveClassSessionsEmptyNotice);
        tvEmpty.setVisibility(View.GONE);  // initially not visible

        // Progress Bar
        progressLayout = (LinearLayout) findViewById(R.id.layoutLiveClassSessionsProgressBar);
        progressLayout.setVisibility(View.GONE);

        // Loading state for Async Task
        loadingState = new LoadingState();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_live_class_sessions, menu);
        // Kept so that refresh can later swap the refresh item's action view for the spinning
        // image.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_live_class_sessions_refresh) {
            refresh();
        }

        // The superclass call runs for every item, including after refresh has been handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clear the Notification
        NotificationStore notificationStore = NotificationStore.getInstance(this);
        notificationStore.clearType(3);

        // Reloads each time the screen comes back to the foreground, not only on first start.
        refresh();
    }


    // Loading state of the background load
    public class LoadingState {
        /**
         * Back-reference that travels with the state into LoadSessionsRunnable, so the background
         * code can reach this activity.
         */
        public final LiveClassSessionsActivity activity = LiveClassSessionsActivity.this;
        public boolean loading;

        public LoadingState() {
            loading = false;
        }
    }


    // Load Async Task
    public class SessionsLoadTask extends LiveClassListTask {
        @Override
        public Context getContext() {
            return LiveClassSessionsActivity.this;
        }

        @Override
        public void onPostExecute(List<Maintenance> object) {
            List mSessions = (List) object;
            // The superclass handler sees the result before it is kept in sessions.
            super.onPostExecute(mSessions);

            // Keep the loaded sessions
            if (mSessions.size() > 0) {
                sessions = mSessions;
            }

            // Notify any thread waiting on the lock
            synchronized (lock) {
                // notify wakes at most one waiting thread and may only be called while holding
                // lock, hence the synchronized block.
                lock.notify();
            }
        }
    }


    // Trigger live UI refresh
    public final void refresh() {
        // show a spinner in the actionbar to indicate work being done
        if (menu != null) {
            ImageView iv = (ImageView) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.imageview_refresh_action, null);
            Animation rotation = AnimationUtils.loadAnimation(this, R.anim.refresh_animation);
            // An INFINITE repeat keeps the icon spinning until the item's action view is replaced.
            rotation.setRepeatCount(Animation.INFINITE);
            iv.startAnimation(rotation);
            menu.findItem(R.id.menu_live_class_sessions_refresh).setActionView(iv);
        }

        // Prevents a second loader thread while one is marked as running; with loading true,
        // refresh only updates the spinner.
        if (!loadingState.loading) {
            Runnable runnable = new LoadSessionsRunnable(loadingState);

            // Run in the background
            new Thread(runnable).start();

        }
    }

    // Start the video player with the stream URL for the given protocol
    public void launchVideo(String videoCodec, Maintenance session) {
        String videoUrl;
        ArrayList<String> uriList = new ArrayList<String>();

        // Each protocol reads a different session field: HTTP uses lecturer, RTSP uses status and
        // RTMP uses note. contentEquals is case-sensitive, so "http" matches no branch.
        if (videoCodec.contentEquals("HTTP")) {
            videoUrl = session.lecturer;
            uriList.add(videoUrl);
        } else if (videoCodec.contentEquals("RTSP")) {
            videoUrl = session.status;
            uriList.add(videoUrl);
        } else if (videoCodec.contentEquals("RTMP")) {
            videoUrl = session.note;
            uriList.add(videoUrl);
        }

        // The list is empty only for an unrecognised protocol name, and then no player is started.
        if (uriList.isEmpty()) {
            return;
        }

        // The list always holds exactly one URL at this point.
        VideoParams videoParams = new VideoParams(uriList, session.title, session.createdAt, session.id);
        Intent intent = new Intent(this, LiveVideoActivity.class);
        intent.putExtra("com.selmetec.itacademy_extra_video_params", videoParams);
        // TAG tells the player which activity started it.
        intent.putExtra("com.selmetec.itacademy_extra_caller_activity_name", TAG);
        startActivity(intent);
    }
}

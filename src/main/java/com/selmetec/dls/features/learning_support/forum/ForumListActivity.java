/*
 * Shows the list of forums and loads them in the background, either the first time the screen
 * resumes with an empty list or when the refresh item is tapped. refresh runs ForumListLoader on a
 * new thread with loadState. ForumLoadTask shows progress through ForumThemeShowProgress, then
 * copies the result into forums, updates the adapter and notifies dataLock. Item taps go to
 * ForumListItemClickListener.
 */
package com.selmetec.dls.features.learning_support.forum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import forum.ui.ForumListItemClickListener;
import forum.ui.ForumListLoader;
import forum.ui.ForumThemeShowProgress;
import lib.dls.app.base.adapter.ForumAdapter;
import app.listeners.DlsBaseActivity;
import app.model.Category;
import app.elearning.task.ForumsTask;

import com.selmetec.dls.DlsApp;
import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists forums. A successful load also replaces the app-wide forum list kept in the session (getSession().forums).
 */
public class ForumListActivity extends DlsBaseActivity {
    public static final int NO_RESULT = 0;
    public ForumAdapter adapter;
    public ListView listView;
    public ViewGroup headerView;
    public Menu menu;
    public final Object dataLock = new Object();
    public List<Category> forums = new ArrayList<>();

    public ForumLoadState loadState;

    /**
     * refresh starts a loader only while running is false; onResume also needs loaded to be false
     * before it loads.
     */
    public class ForumLoadState {
        /** The screen whose load this state tracks (the runnables reach the screen through it). */
        public final ForumListActivity activity = ForumListActivity.this;
        public boolean loaded = false;
        public boolean running = false;
    }

    /**
     * Puts a spinning icon on the refresh item when the menu exists, since onResume can call this
     * before onCreateOptionsMenu has run, then starts the loader thread unless one is running.
     */
    public final void refresh() {
        if (menu != null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") ImageView imageView = (ImageView) inflater.inflate(R.layout.imageview_refresh_action, null);
            Animation rotation = AnimationUtils.loadAnimation(this, R.anim.refresh_animation);
            rotation.setRepeatCount(Animation.INFINITE);
            imageView.startAnimation(rotation);
            menu.findItem(R.id.menu_forum_refresh).setActionView(imageView);
        }

        if (!loadState.running) {
            Runnable runnable = new ForumListLoader(loadState);
            Thread thread = new Thread(runnable);
            thread.start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forum);

        listView = findViewById(R.id.listForum);
        headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_forum_header, listView, false);
        listView.addHeaderView(headerView, null, false);
        // The header starts hidden, and only the typeface of its name view is set here.
        headerView.setVisibility(View.GONE);

        TextView txtDraviNexName = headerView.findViewById(R.id.txtForumName);
        txtDraviNexName.setTypeface(DlsApp.typefaces.getRegularTypeface());

        // forums is the list given to the adapter, and the load task refills it in place.
        adapter = new ForumAdapter(this, R.layout.activity_forum, forums);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ForumListItemClickListener(this));

        findViewById(R.id.txtForumEmptyNotice).setVisibility(View.GONE);

        loadState = new ForumLoadState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.forum, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_forum_refresh:
                refresh();
                break;
        }

        // Refresh is handled and then still passed to super, like every other item.
        return super.onOptionsItemSelected(item);
    }

    public class ForumLoadTask extends ForumsTask {

        public ProgressBar progressBar;

        /**
         * Looks up the progress bar in the activity's content, so the task has to be created after
         * setContentView.
         */
        public ForumLoadTask() {
            super();
            progressBar = findViewById(R.id.progressBar);
        }

        @Override
        public Context getContext() {
            return ForumListActivity.this;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            runOnUiThread(new ForumThemeShowProgress(this));
        }

        @Override
        public void onPostExecute(List<Category> result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // A null result changes nothing shown. An empty list clears both the screen list and
            // the session list; otherwise both receive the same entries in result order.
            if (result != null) {
                forums.clear();
                if (result.size() > 0) {
                    forums.addAll(result);
                }
                adapter.notifyDataSetChanged();
                DlsApp g = (DlsApp) getApplicationContext();
                g.getSession().forums.clear();
                if (forums != null) {
                    g.getSession().forums.addAll(forums);
                }
            }
            // Always notified after the result is handled, so a thread waiting on dataLock is
            // released even when the load failed.
            synchronized (dataLock) {
                dataLock.notify();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when nothing has loaded and the list is empty: the first resume loads, while
        // returning to a filled list does not.
        if (!loadState.loaded && forums.isEmpty()) {
            refresh();
        }
    }
}

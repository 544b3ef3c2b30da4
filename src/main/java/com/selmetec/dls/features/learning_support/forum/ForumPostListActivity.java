/*
 * Shows the posts of one forum theme under a header naming the theme and its forum. The posts load
 * in the background on the first resume or from the refresh item. refresh runs ForumPostListLoader
 * on a new thread with loadState, and ForumPostLoadTask shows progress through
 * ForumPostListShowProgress, refills posts, updates the adapter and notifies dataLock. The
 * new-post item opens ForumPostComposeActivity for the theme, and item taps go to
 * ForumPostListItemClickListener.
 */
package com.selmetec.dls.features.learning_support.forum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

import forum.ui.ForumPostListItemClickListener;
import forum.ui.ForumPostListLoader;
import forum.ui.ForumPostListShowProgress;
import app.list.adapter.BaseListAdapter;
import lib.dls.app.base.adapter.ForumPostAdapter;
import app.listeners.DlsBaseActivity;
import app.model.Article;
import app.model.Category;
import app.model.Notice;
import app.elearning.task.PostsTask;

import com.selmetec.dls.DlsApp;
import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.List;

public class ForumPostListActivity extends DlsBaseActivity {

    public Notice forumTheme;
    public Category forum;
    public BaseListAdapter<Article> adapter;
    public ListView listView;
    public Menu menu;
    public final Object dataLock = new Object();
    public List<Article> posts = new ArrayList<>();

    public ForumPostLoadState loadState;

    public class ForumPostLoadState {
        /** The screen whose load this state tracks (the runnables reach the screen through it). */
        public final ForumPostListActivity activity = ForumPostListActivity.this;
        /**
         * refresh starts a loader only while running is false; onResume loads only while loaded is
         * false and posts is empty.
         */
        public boolean running = false, loaded = false;
    }

    /**
     * Puts a spinning icon on the refresh item once the menu exists; onResume can run this before
     * onCreateOptionsMenu, and then only the load starts.
     */
    public final void refresh() {
        if (menu != null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") ImageView imageView = (ImageView) inflater.inflate(R.layout.imageview_refresh_action, null);
            Animation rotation = AnimationUtils.loadAnimation(this, R.anim.refresh_animation);
            rotation.setRepeatCount(Animation.INFINITE);
            imageView.startAnimation(rotation);
            menu.findItem(R.id.menu_forum_post_refresh).setActionView(imageView);
        }

        if (!loadState.running) {
            Runnable runnable = new ForumPostListLoader(loadState);
            Thread thread = new Thread(runnable);
            thread.start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forum_post_list);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // forumTheme and forum are read right below for the header texts, and forumTheme again
            // for the compose intent.
            forumTheme = (Notice) extras.getSerializable("forum_theme");
            forum = (Category) extras.getSerializable("forum");
        }

        listView = findViewById(R.id.listForumPost);
        ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_forum_post_list_header, listView, false);
        // The header is not selectable and takes list position 0, so clicked posts arrive at
        // position 1 and up.
        listView.addHeaderView(headerView, null, false);

        TextView txtForumThemeName = listView.findViewById(R.id.txtForumThemeName);
        txtForumThemeName.setText(forumTheme.title);
        txtForumThemeName.setTypeface(DlsApp.typefaces.getRegularTypeface());

        TextView txtForumName = listView.findViewById(R.id.txtForumName);
        txtForumName.setText(forum.name);
        txtForumName.setTypeface(DlsApp.typefaces.getLightTypeface());

        adapter = new ForumPostAdapter(this, R.layout.activity_forum_post_list, posts);
        // Cast back to ForumPostAdapter, the type it was created as, for setAdapter.
        listView.setAdapter((ForumPostAdapter) adapter);
        listView.setOnItemClickListener(new ForumPostListItemClickListener(this));

        findViewById(R.id.txtForumPostEmptyNotice).setVisibility(View.GONE);

        loadState = new ForumPostLoadState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_forum_post_new:
                // The composer is started without a result, so returning here does not trigger a
                // reload; onResume reloads only when the list is still empty.
                Intent intent = new Intent(this, ForumPostComposeActivity.class);
                intent.putExtra("forum_theme_id", forumTheme.id);
                intent.putExtra("forum_theme_naziv", forumTheme.title);
                startActivity(intent);
                break;
            case R.id.menu_forum_post_refresh:
                refresh();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.forum_post, menu);
        this.menu = menu;
        return true;
    }

    public class ForumPostLoadTask extends PostsTask {

        public ProgressBar progressBar;

        public ForumPostLoadTask() {
            super();
            // Finds the progress bar in the activity content, so the task must be created after
            // setContentView.
            progressBar = findViewById(R.id.progressBar);
        }

        @Override
        public Context getContext() {
            return ForumPostListActivity.this;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            runOnUiThread(new ForumPostListShowProgress(this));
        }

        @Override
        public void onPostExecute(List<Article> result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // A null result leaves the list as it is, and an empty result clears it; otherwise
            // posts takes the result's entries in order.
            if (result != null) {
                posts.clear();
                if (result.size() > 0) {
                    posts.addAll(result);
                }
                adapter.notifyDataSetChanged();
            }
            // Notified after every result, null included, so a thread waiting on dataLock is
            // released either way.
            synchronized (dataLock) {
                dataLock.notify();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume with no posts loads them; returning to a filled list skips the load.
        if (!loadState.loaded && posts.isEmpty()) {
            refresh();
        }
    }
}

/*
 * Shows the posts of one wall, passed as the "wall" extra, listing only top-level posts through
 * DraviNexPostAdapter. loadPosts starts the refresh animation and launches a background thread
 * running PostLoadRunnable with the shared LoadState, unless a load is already running.
 * PostLoadTask, a WallPostsTask, shows progress before loading. When it finishes, it refills
 * unfilteredPosts with every post and posts with only those whose parentId is 0, refreshes the
 * adapter and notifies lock. Loads start on the first resume with nothing loaded, from the refresh
 * menu item and after certain results from the compose screens.
 */
package com.selmetec.dls.features.learning_support.dravinex;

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

import app.elearning.task.WallPostsTask;
import app.dravinex.threads.PostClickListener;
import app.dravinex.threads.PostLoadRunnable;
import app.dravinex.threads.ShowProgressRunnable;
import app.model.Group2;
import app.model.Score;
import app.listeners.DlsBaseActivity;
import app.list.adapter.DraviNexPostAdapter;

import com.selmetec.dls.DlsApp;
import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.List;

public class DraviNexPostListActivity extends DlsBaseActivity implements View.OnClickListener {
    /**
     * Backed by posts itself, so the list is changed in place and notifyDataSetChanged shows the
     * new contents.
     */
    public DraviNexPostAdapter adapter;
    /**
     * Shared with PostLoadRunnable. Its running flag keeps loadPosts from starting a second
     * thread.
     */
    public LoadState loadState;
    public ListView listView;
    /**
     * Monitor that onPostExecute notifies after every load, including one that returned null, so
     * code waiting on it can continue.
     */
    public final Object lock = new Object();
    public ViewGroup header;
    public Menu menu;
    /**
     * Top-level posts only; this is the adapter's data.
     */
    public List<Group2> posts = new ArrayList<>();
    public Score wall;
    /**
     * Every post from the last load, replies included.
     */
    public List<Group2> unfilteredPosts = new ArrayList<>();

    public class LoadState {
        /** The screen whose load this state tracks (the runnables reach the screen through it). */
        public final DraviNexPostListActivity activity = DraviNexPostListActivity.this;
        public boolean loaded = false;
        public boolean running = false;
    }

    public class PostLoadTask extends WallPostsTask {
        /**
         * Looked up when the task is built, so a task must be created after setContentView.
         */
        public ProgressBar progressBar = ((ProgressBar) DraviNexPostListActivity.this.findViewById(R.id.progressBar));

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Progress is shown through the UI thread because this task is started from the
            // background thread that loadPosts launches.
            DraviNexPostListActivity.this.runOnUiThread(new ShowProgressRunnable(this));
        }

        @Override
        public void onPostExecute(List<Group2> result) {
            List<Group2> posts = (List) result;
            super.onPostExecute(posts);
            this.progressBar.setVisibility(View.GONE);
            // A null result keeps the previous lists but still clears the progress bar and
            // notifies lock.
            if (posts != null) {
                DraviNexPostListActivity.this.posts.clear();
                DraviNexPostListActivity.this.unfilteredPosts.clear();
                int i;
                // An empty result leaves both lists cleared, so the list shows no posts.
                if (posts.size() > 0) {
                    i = 0;
                    DraviNexPostListActivity.this.unfilteredPosts.addAll(posts);
                    DraviNexPostListActivity.this.posts.addAll(posts);
                    // keep only top-level posts, replies have a parent id
                    while (i < DraviNexPostListActivity.this.posts.size()) {
                        // The index advances only when nothing was removed, because removing
                        // shifts the next post into slot i. For example, parent ids 0, 5, 5, 0
                        // leave two posts with parent id 0.
                        if (DraviNexPostListActivity.this.posts.get(i).parentId != 0) {
                            DraviNexPostListActivity.this.posts.remove(i);
                        } else {
                            i++;
                        }
                    }
                }
                DraviNexPostListActivity.this.adapter.notifyDataSetChanged();
            }
            synchronized (DraviNexPostListActivity.this.lock) {
                DraviNexPostListActivity.this.lock.notify();
            }
        }

        @Override
        public Context getContext() {
            return DraviNexPostListActivity.this;
        }
    }

    public final void loadPosts() {
        if (this.menu != null) {
            // Replaces the refresh item with a spinning icon; a repeat count of -1 repeats the
            // animation without end. If the options menu has not been created yet, no animation is
            // shown.
            ImageView imageView = (ImageView) ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.imageview_refresh_action, null);
            Animation rotation = AnimationUtils.loadAnimation(this, R.anim.refresh_animation);
            rotation.setRepeatCount(-1);
            imageView.startAnimation(rotation);
            this.menu.findItem(R.id.menu_dravinex_post_refresh).setActionView(imageView);
        }
        // While a load is running, a new call only restarts the animation and does not start
        // another thread.
        if (!this.loadState.running) {
            new Thread(new PostLoadRunnable(this.loadState)).start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edu_wall_post_list);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.wall = (Score) extras.getSerializable("wall");
        }
        this.listView = (ListView) findViewById(R.id.listDraviNexPost);
        // The header shows the wall name and is not selectable. It starts hidden.
        this.header = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_dravinex_post_list_header, this.listView, false);
        this.listView.addHeaderView(this.header, null, false);
        this.header.setVisibility(View.GONE);
        TextView txtDraviNexName = (TextView) this.header.findViewById(R.id.txtDraviNexName);
        txtDraviNexName.setText(this.wall.label);
        txtDraviNexName.setTypeface(DlsApp.typefaces.getRegularTypeface());
        this.adapter = new DraviNexPostAdapter(this, R.layout.activity_edu_wall_post_list, this.posts);
        this.adapter.showReplies = true;
        this.listView.setAdapter(this.adapter);
        // PostClickListener receives the activity, and with it the lists and the wall, for item
        // taps.
        this.listView.setOnItemClickListener(new PostClickListener(this));
        findViewById(R.id.txtDraviNexPostEmptyNotice).setVisibility(View.GONE);
        findViewById(R.id.layoutDraviNexPostNewBtnbar).setOnClickListener(this);
        // Created last in onCreate. onResume, which runs after onCreate, relies on it being set.
        this.loadState = new LoadState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the request code onClick uses for a new post; 124 comes from elsewhere. Only
        // these request and result code pairs trigger a reload.
        if ((requestCode == 123 && resultCode == 16) || (requestCode == 124 && resultCode == 17)) {
            loadPosts();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layoutDraviNexPostNewBtnbar) {
            Intent intent = new Intent(this, DraviNexPostComposeActivity.class);
            intent.putExtra("wall", this.wall);
            intent.putExtra("messageMode", "new");
            startActivityForResult(intent, 123);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dravinex_post, menu);
        // Kept so loadPosts can swap the refresh item's view for the spinning icon.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_dravinex_post_refresh) {
            loadPosts();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while nothing has been loaded and the list is empty, so returning to this
        // screen does not reload each time.
        if (!this.loadState.loaded && this.posts.isEmpty()) {
            loadPosts();
        }
    }
}

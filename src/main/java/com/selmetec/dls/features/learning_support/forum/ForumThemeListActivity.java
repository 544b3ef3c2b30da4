/*
 * Lists the discussion themes of a forum Category passed in the Intent. The list has a header with
 * the forum's name and slug, plus a subforum picker that is visible only when the forum has
 * children. refreshThemes starts a background ForumThemeListLoader with the shared LoadState,
 * unless a load is already marked as running. ThemeListTask replaces the contents of the shared
 * themes list with the fetched notices, refreshes the adapter, and notifies the lock object.
 * onResume starts the first load, so it depends on onCreate having already created loadState.
 */
package com.selmetec.dls.features.learning_support.forum;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import forum.ui.ForumThemeDialogClickListener;
import forum.ui.ForumThemeListItemClickListener;
import forum.ui.ForumThemeListShowProgress;
import forum.ui.ForumThemeListLoader;
import app.listeners.DlsBaseActivity;
import app.list.adapter.ForumThemeListAdapter;
import app.model.Category;
import app.model.Notice;
import app.elearning.task.ForumThemesTask;

import com.selmetec.dls.DlsApp;
import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.List;

public class ForumThemeListActivity extends DlsBaseActivity implements View.OnClickListener {

    /**
     * Monitor that ThemeListTask notifies after each finished load. Code waiting on it is woken
     * one thread per notify.
     */
    final public Object lock = new Object();
    /**
     * Created at the end of onCreate. refreshThemes and onResume dereference it, so they must not
     * run before onCreate.
     */
    public ForumThemeListActivity.LoadState loadState;

    public Category forum;

    /**
     * The same list instance is handed to the adapter, so it is changed in place and announced
     * with notifyDataSetChanged rather than replaced.
     */
    public List<Notice> themes;

    public ForumThemeListAdapter adapter;

    /**
     * Null until onCreateOptionsMenu runs. refreshThemes then skips the spinner but still starts
     * loading.
     */
    public Menu menu;

    public ListView listView;

    public ForumThemeListActivity() {
        themes = new ArrayList<Notice>();
    }

    public final void refreshThemes() {
        if (this.menu != null) {
            LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ImageView iv = (ImageView) li.inflate(R.layout.imageview_refresh_action, null);
            Animation rotation = AnimationUtils.loadAnimation(this, R.anim.refresh_animation);
            // The rotation repeats without end, and the spinning image replaces the refresh item's
            // action view.
            rotation.setRepeatCount(Animation.INFINITE);
            iv.startAnimation(rotation);
            MenuItem refreshItem = this.menu.findItem(
                    R.id.menu_forum_theme_refresh
            );
            refreshItem.setActionView(iv);
        }

        // Start a new load in the background unless one is already running
        if (!this.loadState.loading) {
            // The loader receives only the LoadState and reaches the activity through its activity
            // field.
            Runnable runnable = new ForumThemeListLoader(this.loadState);
            Thread thread = new Thread(runnable);
            thread.start();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layoutForumSubforumSelectionBtn) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.forum_theme_list_select_subforum));

            // Array positions match forum.children, so the index chosen in the dialog maps
            // straight back to a child Category.
            String[] subforums = new String[this.forum.children.size()];

            for (int i = 0; i < this.forum.children.size(); i++) {
                subforums[i] = this.forum.children.get(i).name;
            }

            builder.setItems(subforums, new ForumThemeDialogClickListener(this));
            builder.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forum_theme);

        boolean subforumsIsEmpty = false;

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Without extras, forum stays null and the later forum.children access throws, so
            // callers must always pass "forum".
            this.forum = (Category) extras.getSerializable("forum");
        }

        listView = (ListView) findViewById(R.id.listForumTheme);
        ViewGroup layoutHeader = (ViewGroup) getLayoutInflater()
                .inflate(R.layout.activity_forum_theme_header,
                        this.listView,
                        false
                );

        // Passing false makes the header unselectable. The header still takes list position 0, so
        // item click positions count it.
        listView.addHeaderView(layoutHeader, null, false);

        // Looked up through listView because the button lives in the header that was just added,
        // not in the activity layout.
        View view = this.listView.findViewById(R.id.layoutForumSubforumSelectionBtn);

        subforumsIsEmpty = this.forum.children.size() == 0;

        if (!subforumsIsEmpty) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(this);
        } else {
            view.setVisibility(View.GONE);
        }

        TextView textView = (TextView) this.listView.findViewById(R.id.txtForumName);
        textView.setText(this.forum.name);
        textView.setTypeface(DlsApp.typefaces.getRegularTypeface());
        textView = (TextView) this.listView.findViewById(R.id.txtForumDesc);
        textView.setText(this.forum.slug);
        textView.setTypeface(DlsApp.typefaces.getLightTypeface());

        int resource = R.layout.activity_forum_theme;
        this.adapter = new ForumThemeListAdapter(this, resource, this.themes);

        listView.setAdapter(this.adapter);

        listView.setOnItemClickListener(new ForumThemeListItemClickListener(this));

        findViewById(R.id.txtForumThemeEmptyNotice).setVisibility(View.GONE);

        // Both flags start false, so the first onResume triggers a load.
        this.loadState = new ForumThemeListActivity.LoadState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.forum_theme, menu);

        this.menu = menu;

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_forum_theme_refresh) {
            this.refreshThemes();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when nothing was loaded yet and the list is empty. Coming back to a filled
        // list does not refetch; the refresh menu item does.
        if (!this.loadState.loaded && this.themes.isEmpty()) {
            this.refreshThemes();
        }
    }

    public class LoadState {
        /** The screen whose load this state tracks (the runnables reach the screen through it). */
        public final ForumThemeListActivity activity = ForumThemeListActivity.this;

        public boolean loaded = false;

        public boolean loading = false;
    }

    public class ThemeListTask extends ForumThemesTask {

        public ProgressBar progressBar;

        public ThemeListTask() {
            // findViewById runs in the constructor, so the task must be created after
            // setContentView.
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The progress display is posted to the UI thread as a ForumThemeListShowProgress
            // holding this task.
            runOnUiThread(new ForumThemeListShowProgress(this));
        }

        @Override
        public void onPostExecute(List<Notice> data) {
            super.onPostExecute(data);

            // Zaustavimo progress bar
            progressBar.setVisibility(View.GONE);

            // Null data leaves the current themes untouched. The progress bar is still hidden and
            // the lock still notified.
            if (data != null) {
                // Ocistimo listu
                ForumThemeListActivity.this.themes.clear();

                // An empty result leaves the list cleared, so the screen shows no themes.
                if (data.size() > 0) {
                    // Popunimo listu novim podatcima
                    ForumThemeListActivity.this.themes.addAll(data);
                }

                // Osvjezite stavke
                ForumThemeListActivity.this.adapter.notifyDataSetChanged();
            }

            // Notify runs after every completed load, whether or not data arrived.
            Object o = ForumThemeListActivity.this.lock;

            // Poruka da smo odradili jos jedan korak
            synchronized (o) {
                ForumThemeListActivity.this.lock.notify();
            }
        }

        @Override
        public Context getContext() {
            return ForumThemeListActivity.this;
        }
    }
}

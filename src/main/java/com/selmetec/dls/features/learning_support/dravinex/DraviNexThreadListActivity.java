/*
 * Shows one discussion thread: the parent post followed by its direct replies. The posts come
 * first from the intent extras and later from a background reload. refresh starts a
 * ThreadLoadRunnable on a new thread with threadLoadState, and ThreadLoadTask's onPostExecute
 * rebuilds answers from the fetched posts, then notifies dataLock. PostModifyTask shows the
 * edit/delete choices or a refusal and then notifies editLock, while FinishOnResultTask closes the
 * screen after a deletion. Replies open the composer with request code 123, and a reported change
 * makes leaving the screen return result 17.
 */
package com.selmetec.dls.features.learning_support.dravinex;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.widget.Toast;

import app.dravinex.threads.ShowThreadLoadingRunnable;
import app.dravinex.threads.ShowThreadProgressRunnable;
import app.dravinex.threads.ThreadItemClickListener;
import app.dravinex.threads.ThreadLoadRunnable;
import app.dravinex.threads.ThreadPostActionListener;
import app.dravinex.threads.ThreadPostLongClickListener;
import app.list.adapter.DraviNexPostAdapter;
import app.listeners.DlsBaseActivity;
import app.model.Group2;
import app.model.Score;
import app.elearning.task.CheckPostOptionsTask;
import app.elearning.task.DeletePostTask;
import app.elearning.task.WallPostsTask;

import com.selmetec.dls.DlsApp;
import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.List;

public class DraviNexThreadListActivity extends DlsBaseActivity implements View.OnClickListener {
    public static final int NO_RESULT = 0;
    /**
     * Set once a reply comes back from the composer; both back paths then return result 17 to the
     * caller.
     */
    public boolean replied;
    public DraviNexPostAdapter adapter;
    public ListView listView;
    public ProgressBar progressBar;
    public Menu menu;
    public ViewGroup headerView;

    public Score wall;
    public Group2 parentPost;
    public List<Group2> answersFromIntent;
    /**
     * The list handed to the adapter: index 0 holds the parent post and the rest its replies; the
     * load task clears and refills this same list object.
     */
    public List<Group2> answers;

    /**
     * dataLock is notified at the end of every thread load, and editLock at the end of every
     * permission check, whatever the outcome.
     */
    public final Object dataLock = new Object();
    public final Object editLock = new Object();

    public ThreadLoadState threadLoadState;

    /**
     * refresh starts a new loader thread only while running is false.
     */
    public class ThreadLoadState {
        /** The screen whose load this state tracks (the runnables reach the screen through it). */
        public final DraviNexThreadListActivity activity = DraviNexThreadListActivity.this;
        public boolean running = false;
    }

    public AnswerLoadState answerLoadState;

    public class AnswerLoadState {
        /** The screen whose load this state tracks (the runnables reach the screen through it). */
        public final DraviNexThreadListActivity activity = DraviNexThreadListActivity.this;
        public boolean running = false;
    }

    /**
     * Shows a spinning refresh icon in the action bar, then starts a background load unless one is
     * marked running. menu is null until onCreateOptionsMenu has run, so an early call skips the
     * icon but still loads.
     */
    public final void refresh() {
        if (menu != null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") ImageView imageView = (ImageView) inflater.inflate(R.layout.imageview_refresh_action, null);
            Animation rotation = AnimationUtils.loadAnimation(this, R.anim.refresh_animation);
            rotation.setRepeatCount(Animation.INFINITE);
            imageView.startAnimation(rotation);
            menu.findItem(R.id.menu_dravinex_thread_post_refresh).setActionView(imageView);
        }

        if (!threadLoadState.running) {
            Runnable runnable = new ThreadLoadRunnable(threadLoadState);
            Thread thread = new Thread(runnable);
            thread.start();
        }
    }

    @Override
    public void onBackPressed() {
        if (replied) {
            // 17: a reply was posted in this thread
            setResult(17);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edu_wall_thread_list);
        progressBar = findViewById(R.id.progressBar);

        replied = false;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            wall = (Score) extras.getSerializable("wall");
            parentPost = (Group2) extras.getSerializable("post");
            answersFromIntent = (ArrayList<Group2>) extras.getSerializable("postAnswerList");
        }

        // The list starts as the parent post followed by the replies passed in, so the thread
        // shows before any reload; a missing post or list is simply left out.
        answers = new ArrayList<>();
        if (parentPost != null) answers.add(parentPost);
        if (answersFromIntent != null) answers.addAll(answersFromIntent);

        listView = findViewById(R.id.listDraviNexThread);

        headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_dravinex_thread_list_header, listView, false);
        // The header is not selectable and ListView counts it as position 0, so the click
        // listeners see the first post at position 1.
        listView.addHeaderView(headerView, null, false);

        TextView txtDraviNexName = headerView.findViewById(R.id.txtDraviNexName);
        txtDraviNexName.setText(wall.label);
        txtDraviNexName.setTypeface(DlsApp.typefaces.getRegularTypeface());


        adapter = new DraviNexPostAdapter(this, R.layout.activity_edu_wall_thread_list, answers);
        adapter.showReplies = false;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ThreadItemClickListener(this));
        listView.setOnItemLongClickListener(new ThreadPostLongClickListener(this));

        findViewById(R.id.txtDraviNexThreadEmptyNotice).setVisibility(View.GONE);

        findViewById(R.id.layoutDraviNexThreadReplyBtnbar).setOnClickListener(this);

        // These are created last in onCreate, and refresh depends on threadLoadState being set.
        threadLoadState = new ThreadLoadState();
        answerLoadState = new AnswerLoadState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123: the reply composer request, 16: the composer reports a change
        if (requestCode == 123 && resultCode == 16) {
            // Reloads so the new reply appears, and remembers the reply so that leaving the screen
            // reports result 17.
            refresh();
            replied = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the composer in reply mode for the parent post; its answer arrives in
            // onActivityResult under request code 123.
            case R.id.layoutDraviNexThreadReplyBtnbar:
                Intent intent = new Intent(this, DraviNexPostComposeActivity.class);
                intent.putExtra("wall", wall);
                intent.putExtra("parentPost", parentPost);
                intent.putExtra("messageMode", "reply");
                startActivityForResult(intent, 123);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dravinex_thread, menu);
        // Kept so refresh can put the spinning icon on the refresh item.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The up button returns result 17 after a reply and then leaves through onBackPressed.
            case android.R.id.home:
                if (replied) {
                    setResult(17);
                }
                onBackPressed();
                return true;
            case R.id.menu_dravinex_thread_post_refresh:
                refresh();
                return true;
            // Any other item is reported as handled without reaching super.
            default:
                return true;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class ThreadLoadTask extends WallPostsTask {
        /** The screen this task reports to (the runnables and listeners reach it through the task). */
        public final DraviNexThreadListActivity activity = DraviNexThreadListActivity.this;
        @Override
        public Context getContext() {
            return DraviNexThreadListActivity.this;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // runOnUiThread runs the runnable at once when already on the main thread, or posts it
            // there from another thread.
            runOnUiThread(new ShowThreadLoadingRunnable(this));
        }

        @Override
        public void onPostExecute(List<Group2> result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // A null result leaves the shown list untouched, and an empty list clears it.
            // Otherwise the entry with the parent's id replaces parentPost, entries whose parentId
            // matches are kept in result order, others are dropped, and the parent goes first.
            // Example: parent id 5 and result [7 (parent 5), 5, 9 (parent 3)] give answers [5, 7].
            if (result != null) {
                answers.clear();
                if (result.size() > 0) {
                    for (Group2 tmp : result) {
                        if (tmp.id == parentPost.id) {
                            parentPost = tmp;
                        } else if (tmp.parentId == parentPost.id) {
                            answers.add(tmp);
                        }
                    }
                    if (parentPost != null) {
                        answers.add(0, parentPost);
                    }
                }
                adapter.notifyDataSetChanged();
            }
            // Notified even after a null result, so a thread waiting on dataLock is released
            // whether or not the load produced data.
            synchronized (dataLock) {
                dataLock.notify();
            }
        }
    }

    public class FinishOnResultTask extends DeletePostTask {
        @Override
        public Context getContext() {
            return DraviNexThreadListActivity.this;
        }

        /**
         * Once the deletion task finishes, whatever it did, the screen reports result 16 to its
         * caller and closes.
         */
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            setResult(16);
            finish();
            return;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class PostModifyTask extends CheckPostOptionsTask {
        /** The screen this task reports to (the runnables and listeners reach it through the task). */
        public final DraviNexThreadListActivity activity = DraviNexThreadListActivity.this;
        @Override
        public Context getContext() {
            return DraviNexThreadListActivity.this;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            runOnUiThread(new ShowThreadProgressRunnable(this));
        }

        @Override
        public void onPostExecute(Boolean denied) {
            super.onPostExecute(denied);
            progressBar.setVisibility(View.GONE);
            // null shows nothing; false opens a two-item dialog (edit, delete) whose choice goes
            // to ThreadPostActionListener; true shows the cannot-modify toast.
            if (denied != null) {
                if (!denied) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DraviNexThreadListActivity.this);
                    builder.setItems(
                        new String[]{getString(R.string.dravinex_thread_list_edit_post), getString(R.string.dravinex_thread_list_delete_post)},
                        new ThreadPostActionListener(this)
                    );
                    builder.show();
                } else {
                    Toast.makeText(DraviNexThreadListActivity.this, getString(R.string.dravinex_thread_list_unable_to_modify), Toast.LENGTH_SHORT).show();
                }
            }
            // Notified in every case, including a null answer, so a thread waiting on editLock is
            // released.
            synchronized (editLock) {
                editLock.notify();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

/*
 * Lists the walls of the user's courses in a ListView backed by this activity's own walls list.
 * The view model outlives a recreated screen, so the load task starts only when its items are
 * still null, on the first creation. Every creation then observes the same live data with a
 * DraviNexListObserver and a DraviNexItemClickListener that are given this activity.
 */
package com.selmetec.dls.features.learning_support.dravinex;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.dravinex.threads.DraviNexItemClickListener;
import app.dravinex.threads.DraviNexListObserver;
import app.dravinex.threads.ThreadListViewModel;
import app.listeners.DlsBaseActivity;
import app.model.Score;

import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The walls (DraviNex) of the user's courses: ThreadListViewModel loads them, DraviNexListObserver
 * fills the list and a tap opens the wall's posts.
 */
public class DraviNexListActivity extends DlsBaseActivity {
    /**
     * The adapter wraps this list directly, so the rows follow changes to it once the adapter is
     * notified.
     */
    public final List<Score> walls = new ArrayList<>();
    public ArrayAdapter<Score> adapter;
    public ListView listView;
    public TextView emptyNotice;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dravinex_list);
        listView = (ListView) findViewById(R.id.listDraviNex);
        emptyNotice = (TextView) findViewById(R.id.txtDraviNexEmptyNotice);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        adapter = new WallAdapter(this, walls);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DraviNexItemClickListener(this));

        // Scoped to this activity, so the same view model comes back after a configuration change.
        ThreadListViewModel viewModel = new ViewModelProvider(this).get(ThreadListViewModel.class);
        // items is null only before the first load; a recreated screen skips the task and the
        // progress bar.
        if (viewModel.items == null) {
            viewModel.items = new MutableLiveData<>();
            progressBar.setVisibility(View.VISIBLE);
            viewModel.new ListTask().execute();
        }
        // LiveData hands its latest value to a newly active observer, so a recreated screen shows
        // walls that were already loaded.
        viewModel.items.observe(this, new DraviNexListObserver(this));
    }

    /**
     * One row a wall: its name (label) and the number of unread posts (value).
     */
    public static class WallAdapter extends ArrayAdapter<Score> {
        public WallAdapter(Context context, List<Score> walls) {
            super(context, R.layout.item_dravinex_wall, walls);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and a new one is inflated only when there is none.
            if (convertView == null) {
                convertView = android.view.LayoutInflater.from(getContext()).inflate(R.layout.item_dravinex_wall, parent, false);
            }
            // String.valueOf turns the unread count into text; an int passed straight to setText
            // would be read as a string resource id.
            Score wall = getItem(position);
            ((TextView) convertView.findViewById(R.id.txtDraviNexWallName)).setText(wall.label);
            ((TextView) convertView.findViewById(R.id.txtDraviNexWallUnread)).setText(String.valueOf(wall.value));
            return convertView;
        }
    }
}

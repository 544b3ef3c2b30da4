/*
 * Shows one unit at a time from module.lessons, with unitIndex as the single cursor. showUnit
 * checks bounds, moves the cursor and calls loadUnit, which starts UnitViewModel.UnitLoadTask. The
 * loaded Section arrives in viewModel.unitLiveData, watched by UnitDataObserver, and later reads
 * go through getLoadedUnit, so the header, page, media list and menu follow the last load. A
 * CountdownTask posted on the main handler drives the reading timer, gated by resumed, which
 * onPause, onResume and loadUnit switch. The view model keeps the LiveData across recreation, and
 * unitIndex is saved in the instance state, so a rotation stays on the same unit.
 */
package com.selmetec.dls.features.unitview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GestureDetectorCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.elearning.task.SetUnitReviewedTask;
import app.listeners.DlsBaseActivity;
import app.model.Course;
import app.model.Course2;
import app.model.ProgressRecord;
import app.model.Section;
import app.model.Test;
import app.unitview.listener.CountdownTask;
import app.unitview.listener.ElapsedTextWatcher;
import app.unitview.listener.GestureTouchListener;
import app.unitview.listener.ItemClickListener;
import app.unitview.listener.ItemDownloadDialogListener;
import app.unitview.listener.ItemOpenDialogListener;
import app.unitview.listener.ItemPickDialogListener;
import app.unitview.listener.MessageComposeLauncher;
import app.unitview.listener.PanelExpandClickListener;
import app.unitview.listener.SheetCollapseClickListener;
import app.unitview.listener.UnitDataObserver;
import app.unitview.listener.UnitHolder;
import app.unitview.listener.UnitMediaAdapter;
import app.unitview.listener.UnitViewModel;
import app.video.playback.VideoParams;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.selmetec.dls.features.test.TestDetailsActivity;
import com.selmetec.dls.features.video.VideoActivity;
import com.selmetec.itacademy.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one unit of a module: its page, its media and the reading timer. UnitsFragment opens it
 * with the course, the module and the unit's index in the module; a fling moves to the previous or
 * next unit.
 */
public class UnitViewActivity extends DlsBaseActivity {
    /** Element type of a video; other elements are tests when they carry a test kind, else documents. */
    public static final int TYPE_VIDEO = 1;

    public Course course;
    public Course2 module;
    public int moduleIndex;
    public int unitIndex;
    /**
     * The unit requested last. It is set before its load finishes, so while loading it can differ
     * from getLoadedUnit.
     */
    public Section currentUnit;
    public UnitViewModel viewModel;

    public ProgressBar progressBar;
    public View progressBarWrapper;
    public ProgressBar webProgressBar;
    public TextView timerTextView;
    public TextView titleTextView;
    public WebView webView;
    public ListView mediaListView;
    public BottomSheetBehavior<View> bottomSheet;
    public GestureDetectorCompat tapListener;

    /** Set while the timer may count down; CountdownTask reads it each second. */
    public boolean resumed;
    public boolean loadingInProgress;
    /**
     * Remaining reading seconds; onResume lets the timer run only when this is not negative.
     */
    public int timeLeftSeconds;
    /**
     * Main-looper handler shared with CountdownTask; onDestroy clears all its callbacks, which
     * stops the countdown.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_view);

        Intent intent = getIntent();
        course = (Course) intent.getSerializableExtra("course");
        module = (Course2) intent.getSerializableExtra("module");
        moduleIndex = intent.getIntExtra("moduleIndex", 0);
        // A saved index wins over the intent's, so after recreation the user stays on the unit
        // reached by flinging; the intent's value, then 0, are the fallbacks.
        unitIndex = savedInstanceState != null
                ? savedInstanceState.getInt("unitIndex", intent.getIntExtra("unitIndex", 0))
                : intent.getIntExtra("unitIndex", 0);

        progressBar = findViewById(R.id.progressBar);
        progressBarWrapper = findViewById(R.id.unitProgressBarWrapper);
        webProgressBar = findViewById(R.id.unitWebProgressBar);
        timerTextView = findViewById(R.id.unitTimerTextView);
        titleTextView = findViewById(R.id.unitTitleTextView);
        webView = findViewById(R.id.unitWebView);
        mediaListView = findViewById(R.id.unitMediaListView);

        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.unitMediaSheet));
        findViewById(R.id.unitMediaSheetHeader).setOnClickListener(new SheetCollapseClickListener(this));
        findViewById(R.id.unitMediaSheetClose).setOnClickListener(new PanelExpandClickListener(this));

        tapListener = new GestureDetectorCompat(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the down event was not seen. A mostly vertical fling returns
                // false, so it is not consumed.
                if (e1 == null || Math.abs(velocityX) < Math.abs(velocityY)) return false;
                // A fling to the left shows the next unit, to the right the previous one.
                return showUnit(velocityX < 0 ? unitIndex + 1 : unitIndex - 1);
            }
        });
        webView.setOnTouchListener(new GestureTouchListener(this));
        // A plain WebViewClient keeps link navigation inside the web view instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webProgressBar.setProgress(newProgress);
                // Once progress reaches 100 the wrapper is hidden, and nothing in this class makes
                // it visible again.
                if (newProgress >= 100) progressBarWrapper.setVisibility(View.GONE);
            }
        });
        // onResume also reads this timer text, treating "00:00" as time used up.
        timerTextView.addTextChangedListener(new ElapsedTextWatcher(this));

        viewModel = new ViewModelProvider(this).get(UnitViewModel.class);
        // unitLiveData is null only on the first creation. After a rotation the view model still
        // holds it, so no second load starts and the observer below receives the held value.
        if (viewModel.unitLiveData == null) {
            viewModel.unitLiveData = new MutableLiveData<>();
            // The first load covers the screen; UnitDataObserver hides this once.
            progressBar.setVisibility(View.VISIBLE);
            loadUnit();
        }
        viewModel.unitLiveData.observe(this, new UnitDataObserver(this));
        // Posted once per creation; onDestroy removes it together with anything it reposts.
        handler.post(new CountdownTask(this, handler));
    }

    @Override
    public void onPause() {
        // The timer stands still while another screen is in front; a test screen counts its own
        // seconds, which CountdownTask deducts later.
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: a loaded unit with 30 seconds left, shown as "00:30", resumes the count. A unit
        // not loaded yet, a negative timeLeftSeconds, or a timer at "00:00" keeps it stopped.
        resumed = getLoadedUnit() != null && timeLeftSeconds >= 0
                && !timerTextView.getText().toString().equals("00:00");
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending callback and message, so CountdownTask cannot run
        // against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("unitIndex", unitIndex);
    }

    /** The unit whose page was loaded last, or null before it arrives. */
    public Section getLoadedUnit() {
        return viewModel.unitLiveData.getValue();
    }

    public void loadUnit() {
        // The countdown pauses while the new unit loads.
        resumed = false;
        // Requires unitIndex within module.lessons; showUnit enforces this for moves.
        Section unit = module.lessons.get(unitIndex);
        // Both the activity and the view model record the requested unit, so the view model still
        // knows it after recreation.
        viewModel.currentUnit = currentUnit = unit;
        // The notes are looked up among the course's notes.
        viewModel.new UnitLoadTask(course.courseId).execute(new Section[]{unit});
    }

    /** Moves to the unit at the given index of the module; false when there is none. */
    public boolean showUnit(int index) {
        // For a module of 5 units, an index of -1 or 5 returns false and nothing reloads.
        if (index < 0 || index >= module.lessons.size()) return false;
        unitIndex = index;
        loadUnit();
        return true;
    }

    public void updateHeaderAndArrows() {
        // Requires a loaded unit; getLoadedUnit returns null before the first load arrives.
        Section unit = getLoadedUnit();
        titleTextView.setText(unit.name != null ? unit.name : unit.title);
        findViewById(R.id.unitPreviousButton).setEnabled(unitIndex > 0);
        findViewById(R.id.unitNextButton).setEnabled(unitIndex < module.lessons.size() - 1);
        // The listeners are set again on each call. Each lambda reads unitIndex when clicked, and
        // showUnit bounds-checks it even if a disabled state were bypassed.
        findViewById(R.id.unitPreviousButton).setOnClickListener(v -> showUnit(unitIndex - 1));
        findViewById(R.id.unitNextButton).setOnClickListener(v -> showUnit(unitIndex + 1));
    }

    public void updateMenu() {
        // Rebuilds the menu so onCreateOptionsMenu recounts which lists have items.
        invalidateOptionsMenu();
    }

    public void setupWebView() {
        Section unit = getLoadedUnit();
        // With a null base URL the HTML loads as about:blank, so relative links in the description
        // have no server to resolve against.
        webView.loadDataWithBaseURL(null, unit.description, "text/html", "utf-8", null);
        // Only videos feed the media list; documents and tests are reached through the menu.
        List<ProgressRecord> videos = itemsOfType(unit, TYPE_VIDEO);
        mediaListView.setAdapter(new UnitMediaAdapter(this, videos));
        mediaListView.setOnItemClickListener(new ItemClickListener(this, videos));
    }

    /** The loaded unit's elements of one kind: videos, tests (a test kind above 0) or documents. */
    public List<ProgressRecord> itemsOfType(Section unit, int kind) {
        List<ProgressRecord> list = new ArrayList<>();
        // A null unit, as before the first load, yields an empty list, so the menu hides all three
        // entries.
        if (unit == null) return list;
        for (ProgressRecord item : unit.items) {
            // position 1 means video. Otherwise, lastPage above 0 gives 3 (test) and anything else
            // gives 2 (document). An item with position 1 and lastPage 2 counts as a video, not a
            // test.
            int itemKind = item.position == TYPE_VIDEO ? TYPE_VIDEO : (item.lastPage > 0 ? 3 : 2);
            if (itemKind == kind) list.add(item);
        }
        return list;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_unit_view, menu);
        Section unit = getLoadedUnit();
        // Each entry is visible only when its list, counted on the unit loaded at this moment, is
        // non-empty.
        menu.findItem(R.id.menu_unit_view_videos).setVisible(!itemsOfType(unit, TYPE_VIDEO).isEmpty());
        menu.findItem(R.id.menu_unit_view_documents).setVisible(!itemsOfType(unit, 2).isEmpty());
        menu.findItem(R.id.menu_unit_view_tests).setVisible(!itemsOfType(unit, 3).isEmpty());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Section unit = getLoadedUnit();
        if (id == R.id.menu_unit_view_videos) {
            // The list is built once and shared by the dialog and its listener, so a tapped row
            // index matches the name shown.
            List<ProgressRecord> items = itemsOfType(unit, TYPE_VIDEO);
            showItems(R.string.unit_view_videos, items, new ItemDownloadDialogListener(this, items));
            return true;
        } else if (id == R.id.menu_unit_view_documents) {
            List<ProgressRecord> items = itemsOfType(unit, 2);
            showItems(R.string.unit_view_documents, items, new ItemPickDialogListener(this, items));
            return true;
        } else if (id == R.id.menu_unit_view_tests) {
            List<ProgressRecord> items = itemsOfType(unit, 3);
            showItems(R.string.unit_view_tests, items, new ItemOpenDialogListener(this, items));
            return true;
        } else if (id == R.id.menu_unit_view_message) {
            // The course content names the teachers; MessageComposeLauncher opens the composer.
            progressBar.setVisibility(View.VISIBLE);
            // A new LiveData and observer are made only when nothing observes yet, so repeated
            // taps do not stack MessageComposeLauncher observers.
            if (viewModel.unitDataLive == null || !viewModel.unitDataLive.hasObservers()) {
                viewModel.unitDataLive = new MutableLiveData<>();
                viewModel.unitDataLive.observe(this, new MessageComposeLauncher(this));
            }
            viewModel.new ItemsLoadTask().execute();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showItems(int titleId, List<ProgressRecord> items, android.content.DialogInterface.OnClickListener listener) {
        String[] names = new String[items.size()];
        // Dialog rows follow the list's order, so row i is items.get(i).
        for (int i = 0; i < names.length; i++) names[i] = items.get(i).title;
        new AlertDialog.Builder(this).setTitle(titleId).setItems(names, listener).show();
    }

    public void openVideo(ProgressRecord record) {
        ArrayList<String> playlist = new ArrayList<>(1);
        // The record's note is the single playlist entry handed to the player.
        playlist.add(record.note);
        VideoActivity.Companion.start(this, new VideoParams(playlist, record.title, "", 0));
    }

    public void openPdf(ProgressRecord record) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(record.note));
        // resolveActivity checks first, so a URL with no handling app leads to the toast and no
        // exception.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            android.widget.Toast.makeText(this, R.string.error_message_no_app, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public void openTest(ProgressRecord record) {
        Test test = new Test();
        // The Test is rebuilt from the record: lessonId as id, lastPage as kind (the value
        // itemsOfType uses to tell tests apart), and note as link.
        test.id = record.lessonId;
        test.kind = record.lastPage;
        test.name = record.title;
        test.link = record.note;
        test.moduleId = module.id;
        Intent intent = new Intent(this, TestDetailsActivity.class);
        intent.putExtra("course", course);
        intent.putExtra("module", module);
        intent.putExtra("test", test);
        // The time spent on the test counts against this unit's timer.
        intent.putExtra("timer", true);
        startActivity(intent);
    }

    /** Marks the unit reviewed once its reading time is up, and hands the new state to the unit list. */
    public class UnitTimeElapsedTask extends SetUnitReviewedTask {
        public Section unit;

        @Override
        public android.content.Context getContext() {
            // The application context stays valid even if the activity is gone when the task
            // finishes.
            return UnitViewActivity.this.getApplicationContext();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The unit is kept from the params so onPostExecute marks the same object; the params
            // must be a Section array with the unit first.
            unit = ((Section[]) params)[0];
            return super.doInBackground(params);
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Set on the caller's Section object after the base handling, with no check of the
            // result.
            unit.completed = 1;
            // Posted as sticky, so a unit list that subscribes later still receives the new state.
            EventBus.getDefault().postSticky(new UnitHolder(unit));
        }
    }
}

/*
 * Runs a multiple-choice test in a swipeable pager with an optional countdown, submits the answers
 * and then shows the outcome. A nested Handler owns a java.util.Timer whose task posts a tick
 * message once a second. Each tick lowers the test's remaining seconds and requests a display
 * refresh; at zero the handler stops the timer and submits the test automatically. The activity
 * and the handler share one Test object, also kept as the application's current test, which the
 * lifecycle callbacks mark paused or resumed and which onCreate reads back when the activity is
 * rebuilt. Submitting runs a save task whose completion shows a dialog that either closes the
 * screen or opens the results screen.
 */
package com.selmetec.dls.features.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.listeners.DlsBaseActivity;
import app.core.common.base.adapters.TestPagerAdapter;
import app.model.Test;
import app.elearning.task.SaveTestTask;

import com.selmetec.dls.DlsApp;
import com.selmetec.itacademy.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class TestExecutionActivity extends DlsBaseActivity implements View.OnClickListener
{
    public static final String TAG = TestExecutionActivity.class.getSimpleName();

    /**
     * Message codes handled by TimerHandler.handleMessage. START_TIMER is the once-a-second tick
     * rather than a start request, and ABORT_TEST submits the test on expiry rather than
     * discarding it.
     */
    public static final int START_TIMER = 1001;
    public static final int REFRESH_TIMER = 1002;
    public static final int ABORT_TEST = 1003;
    public static final int INIT_HANDLER = 1004;
    public static final int STOP_TIMER = 1005;
    public static final int RESUMED_TIMER = 1006;
    public static final int PAUSED_TIMER = 1007;
    public static final int INIT_TEST = 1008;
    public static final int SET_REOPEN_DIALOG = 1009;
    public static final int BACKGROUND_TIMER = 1010;

    public ViewPager pager;
    public TestPagerAdapter pagerAdapter;
    public Test test;
    public boolean timed;
    /**
     * Static so the static TimerHandler and CountdownRunnable can reach it without an activity
     * reference; onDestroy clears it only while it still points at this instance's view.
     */
    public static TextView timerView;
    public Handler handler;
    /**
     * Wall-clock milliseconds, used only when timed: the span from onResume to onPause is added to
     * the application's secondsSpent.
     */
    public long startTime, pauseTime;
    public ProgressBar progressBar;
    /**
     * Suppresses repeated "all done" toasts until navigation finds an unanswered question again.
     */
    public boolean allDoneShown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_execution);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        timerView = (TextView) findViewById(R.id.txtTestExecutionTimer);

        try {
            // A fresh launch reads the test from the intent extras. A recreated activity takes it
            // from the application instead, because onSaveInstanceState stores nothing of its own.
            if (savedInstanceState == null) {
                Bundle extras = getIntent().getExtras();
                timed = extras.getBoolean("timer", false);
                test = (Test) extras.getSerializable("test");
                if (test != null) {
                    setTitle(test.title);

                    // The handler exists only for a non-null test; with a null test the adapter
                    // line below throws, and the catch block then shows no dialog because handler
                    // is still null.
                    handler = new TimerHandler(this, test);
                }
                pager = (ViewPager) findViewById(R.id.pager);
                pagerAdapter = new TestPagerAdapter(getSupportFragmentManager(), test.multipleChoiceQuestions);
                pager.setAdapter(pagerAdapter);
                pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // This method will be invoked when the scroll state changes
                        onConfigurationChanged(getResources().getConfiguration());
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // This method will be invoked when a new page becomes selected.
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // This method will be invoked when the current page is scrolled, either as part
                        // of a programmatically initiated smooth scroll or a user initiated touch scroll.
                    }
                });

                // initTest needs the handler, because it sends INIT_TEST. Messages are handled in
                // order, so the current test is set before INIT_HANDLER starts the timer.
                initTest();
                setupViews();
                handler.sendEmptyMessage(INIT_HANDLER);
            }
            else {
                // The application's copy keeps remainingSeconds as of the last tick, so the
                // countdown resumes from there rather than from the full duration.
                Test savedTest = ((DlsApp)getApplicationContext()).currentTest;
                if (savedTest != null)
                    test = savedTest;
                else 
                    throw new NullPointerException("test is null");
                setTitle(test.title);
                handler = new TimerHandler(this, test);
                setupViews();
                // A submitted test shows its otherQuestions and the result dialog, and the tick
                // timer is not started.
                if (test.submitted) {
                    pager = (ViewPager) findViewById(R.id.pager);
                    pagerAdapter = new TestPagerAdapter(getSupportFragmentManager(), test.otherQuestions);
                    pager.setAdapter(pagerAdapter);
                    showResults(TestExecutionActivity.this, test);
                }
                else {
                    pager = (ViewPager) findViewById(R.id.pager);
                    pagerAdapter = new TestPagerAdapter(getSupportFragmentManager(), test.multipleChoiceQuestions);
                    pager.setAdapter(pagerAdapter);
                    // Keeps every question page alive at once, so pages that scroll off screen are
                    // not destroyed.
                    pager.setOffscreenPageLimit(test.multipleChoiceQuestions.size()-1);
                    // This finishes a countdown that ran out while the screen was gone; the
                    // ticks then start again.
                    handler.sendEmptyMessage(BACKGROUND_TIMER);
                    // Restarts the one-second ticks and refreshes the display right away.
                    handler.sendEmptyMessage(INIT_HANDLER);
                }

            }

        } catch (Exception e) {
            Log.e("TestExecutionActivity", "onCreate: ", e);
            // STOP_TIMER zeroes the remaining time and cancels any timer before the error dialog
            // appears.
            if (handler != null) {
                handler.sendEmptyMessage(TestExecutionActivity.STOP_TIMER);
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(R.string.app_name);
                dialog.setIcon(R.mipmap.ic_launcher);
                dialog.setMessage(R.string.test_prepare_problem);
                dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Leaves through the back-press dispatcher rather than abortTest, so no
                        // abort confirmation follows the error.
                        onBackPressed();
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_test_execution, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                abortTest();
                break;
            // After submission this only says the test was already sent; otherwise it counts
            // unanswered questions and asks for confirmation.
            case R.id.menu_test_execution_finish:
                if (test.submitted) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(TestExecutionActivity.this);
                    dialog.setTitle(getString(R.string.app_name));
                    dialog.setIcon(R.mipmap.ic_launcher);
                    dialog.setMessage(getString(R.string.test_finished_sent));
                    dialog.setPositiveButton(getString(R.string.ok), null);
                    dialog.show();
                }
                else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(TestExecutionActivity.this);
                    dialog.setTitle(getString(R.string.app_name));
                    dialog.setIcon(R.mipmap.ic_launcher);
                    String message = getString(R.string.test_confirm_finish);
                    int unanswered = 0;
                    for (int i=0; i<test.multipleChoiceQuestions.size(); i++) {
                        if (!test.multipleChoiceQuestions.get(i).isAnswered())
                            unanswered ++;
                    }
                    // With 3 unanswered questions, the message is the formatted count, a blank
                    // line, then the confirmation text.
                    if (unanswered > 0) {
                        message = String
                                .format(getString(R.string.test_num_unanswered),
                                        unanswered)
                                + "\n\n" + message;
                    }
                    dialog.setMessage(message);
                    dialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            submitTest(true, false, false);
                        }
                    });
                    dialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    // Handing the open dialog to the handler lets STOP_TIMER dismiss it when time
                    // runs out, and lets a later dialog dismiss this one.
                    AlertDialog alert = dialog.show();
                    Message msg = new Message();
                    msg.what = SET_REOPEN_DIALOG;
                    msg.obj = alert;
                    handler.sendMessage(msg);
                }
                break;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Time on screen is truncated to whole seconds: a visit of 2.9 s adds 2.
        if (timed) {
            DlsApp app = (DlsApp)getApplicationContext();
            pauseTime = System.currentTimeMillis();
            app.secondsSpent += (int) ((pauseTime - startTime) / 1000); // Accumulate the time spent on this screen
        }
        // Only sets a flag; the timer keeps ticking while paused. ABORT_TEST passes this flag as
        // silent, so an expiry while paused submits with no toast or result dialog.
        handler.sendEmptyMessage(PAUSED_TIMER);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (timed) {
            startTime = System.currentTimeMillis();
        }
        // A test submitted while the screen was away stops the timer and switches to the result
        // view. Otherwise the shared test is marked no longer paused.
        if (test != null && test.submitted) {
            handler.sendEmptyMessage(STOP_TIMER);
            handler.sendEmptyMessage(REFRESH_TIMER);

            pager = (ViewPager) findViewById(R.id.pager);
            pagerAdapter = new TestPagerAdapter(getSupportFragmentManager(), test.otherQuestions);
            pager.setAdapter(pagerAdapter);
            showResults(TestExecutionActivity.this, test);
        }
        else handler.sendEmptyMessage(RESUMED_TIMER);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Cancelling the Timer stops TickTask from posting into a destroyed activity's
            // handler; removeCallbacksAndMessages(null) drops every message still queued.
            TimerHandler timerHandler = (TimerHandler) handler;
            if (timerHandler.timer != null) {
                timerHandler.timer.cancel();
                timerHandler.timer = null;
            }
            handler.removeCallbacksAndMessages(null);
        }
        // A newer instance may already have replaced the static view, so it is cleared only if it
        // is still this instance's view.
        if (timerView == findViewById(R.id.txtTestExecutionTimer))
            timerView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    public final void abortTest() {
        if (test.submitted) {
            // An already submitted test is left at once with result code 19, without asking.
            setResult(19);
            finish();
        }
        else {
            // Confirming submits the test as final, exactly like the finish menu; there is no path
            // that discards answers.
            AlertDialog.Builder dialog = new AlertDialog.Builder(TestExecutionActivity.this);
            dialog.setTitle(getString(R.string.app_name));
            dialog.setIcon(R.mipmap.ic_launcher);
            dialog.setMessage(getString(R.string.test_confirm_abort));
            dialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    submitTest(true, false, false);
                }
            });
            dialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = dialog.show();
            Message msg = new Message();
            msg.what = SET_REOPEN_DIALOG;
            msg.obj = alert;
            handler.sendMessage(msg);
        }
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        switch (keycode) {
            // The hardware back key goes to abortTest. Other keys return false, so they are not
            // consumed here.
            case KeyEvent.KEYCODE_BACK:
                abortTest();
                return true;
        }

        return false;
    }

    /**
     * The duration "20:30" gives ix = 2, minutes 20 and seconds 30, so remainingSeconds becomes
     * 1230. A non-numeric part falls back to 15:00, which is 900 seconds.
     */
    public final void initTest() {
        // The duration is given as "minutes:seconds"
        int ix = test.duration.indexOf(":");
        int minutes, seconds;
        try {
            minutes = Integer.valueOf(test.duration.substring(0, ix));
            seconds = Integer.valueOf(test.duration.substring(ix+1));
        }
        catch (NumberFormatException e) {
            minutes = 15;
            seconds = 0;
            Log.e(TAG, "initTest: ", e);
        }

        test.remainingSeconds = minutes * 60 + seconds;
        Message msg = new Message();
        msg.what = INIT_TEST;
        msg.obj = test;
        // Storing the test as the application's current test lets a recreated activity and the
        // paused and resumed messages work on this same object.
        handler.sendMessage(msg);
        // A new test starts with the "all done" toast allowed again.
        allDoneShown = false;
    }

    public final void setupViews() {
        View prevBtn = findViewById(R.id.layoutTestExecutionGoPrevBtn);
        prevBtn.setOnClickListener(this);

        View nextBtn = findViewById(R.id.layoutTestExecutionGoNextBtn);
        nextBtn.setOnClickListener(this);

        TextView timerTxt = (TextView) findViewById(R.id.txtTestExecutionTimer);
        // Used by both the fresh and the recreated path, so the buttons and timer font are set
        // either way.
        timerTxt.setTypeface(DlsApp.typefaces.getDefaultTypeface());
    }

    // Counts the remaining test time down and keeps the shared test state in sync
    public static class TimerHandler extends Handler {
        /**
         * Created by INIT_HANDLER and set back to null by STOP_TIMER or onDestroy.
         */
        public Timer timer;
        public TestExecutionActivity activity;
        public Test test;
        /**
         * The confirmation dialog currently open, if any, so that STOP_TIMER or a newer dialog can
         * dismiss it.
         */
        public DialogInterface dialog;
        public DlsApp app;

        /**
         * Runs on the Timer's own background thread and only posts a message, so every change to
         * the test's state happens on the handler's thread.
         */
        public class TickTask extends TimerTask {
            @Override
            public void run() {
                sendEmptyMessage(START_TIMER);
            }
        }

        public TimerHandler(Context ctx, Test test) {
            app = (DlsApp)ctx.getApplicationContext();
            // The context must be the TestExecutionActivity itself, or this cast throws.
            this.activity = (TestExecutionActivity) ctx;
            this.test = test;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INIT_HANDLER:
                    timer = new Timer();
                    // The first tick comes after one second and then one every second;
                    // REFRESH_TIMER shows the starting value at once.
                    timer.scheduleAtFixedRate(new TickTask(), 1000L, 1000L);
                    sendEmptyMessage(REFRESH_TIMER);
                    break;
                case START_TIMER:
                    // Ticks that arrive after the count reached zero are ignored.
                    if (test.remainingSeconds > 0)
                        test.remainingSeconds--;
                    else
                        return;
                    sendEmptyMessage(REFRESH_TIMER);
                    // From 1 the count drops to 0, and refresh, stop and abort are queued in that
                    // order.
                    if (test.remainingSeconds <= 0) {
                        sendEmptyMessage(STOP_TIMER);
                        sendEmptyMessage(ABORT_TEST);
                    }
                    break;
                case STOP_TIMER:
                    // Stopping also zeroes the remaining time, so a later refresh sees an ended
                    // countdown. The text colour resets to white from red or yellow.
                    test.remainingSeconds = 0;
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    timerView.setBackgroundColor(Color.TRANSPARENT);
                    timerView.setTextColor(ContextCompat.getColor(app, R.color.total_white));
                    break;
                case REFRESH_TIMER:
                    // The handler runs on the main thread, where runOnUiThread runs the update
                    // immediately rather than posting it.
                    activity.runOnUiThread(new CountdownRunnable(this));
                    break;
                case SET_REOPEN_DIALOG:
                    // Any earlier dialog is dismissed before the new one is stored; a null object
                    // just clears the slot.
                    if (dialog != null)
                        dialog.dismiss();
                    dialog = null;
                    if (msg.obj == null) {
                        dialog = null;
                    }
                    else {
                        dialog = (DialogInterface) msg.obj;
                    }
                    break;
                case ABORT_TEST:
                    // timeExpired selects the time-expired toast, and the paused flag makes the
                    // submit silent.
                    if (!test.submitted)
                        activity.submitTest(true, true, test.paused);
                    break;
                case RESUMED_TIMER:
                    // Restores the shared current test if the application lost it, before clearing
                    // the paused flag.
                    if (app.currentTest == null)
                        app.currentTest = test;
                    app.currentTest.paused = false;
                    break;
                case PAUSED_TIMER:
                    // Relies on INIT_TEST or RESUMED_TIMER having already set the application's
                    // current test.
                    app.currentTest.paused = true;
                    break;
                case BACKGROUND_TIMER:
                    if (test.remainingSeconds <= 0) {
                        sendEmptyMessage(STOP_TIMER);
                        sendEmptyMessage(REFRESH_TIMER);
                    }
                    break;
                case INIT_TEST:
                    app.currentTest = (Test) msg.obj;
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Holds the handler only weakly, so a queued refresh does not keep the handler and its
     * activity alive.
     */
    private static class CountdownRunnable implements Runnable {
        private WeakReference<TimerHandler> handler;
        CountdownRunnable(TimerHandler handler) {
            WeakReference<TimerHandler> buttonWeakReference = new WeakReference<>(handler);
            this.handler = buttonWeakReference;
        }

        @Override
        public void run() {
            if (handler.get() != null) {
                String text = "";
                int h = 0, m = 0, s = 0;
                Test test = handler.get().test;
                // An ended countdown sends STOP_TIMER instead of redrawing, which resets the
                // timer's colours.
                if (test.remainingSeconds <= 0) {
                    handler.get().sendEmptyMessage(STOP_TIMER);
                }
                else {
                    if (test.remainingSeconds > 0) {
                        // Example: 3725 seconds gives h = 1, m = 2 and s = 5, shown as "01:02:05".
                        h = (int) (test.remainingSeconds / 3600);
                        m = (int) ((test.remainingSeconds - h * 3600) / 60);
                        s = (int) (test.remainingSeconds - h * 3600 - m * 60);
                    }
                    // Under five minutes the text turns red and under ten it turns yellow; above
                    // that the current colour is kept. At 299 seconds m is 4, so it is red.
                    if (h == 0 && m < 5)
                        timerView.setTextColor(ContextCompat.getColor(handler.get().activity, R.color.total_red));
                    else if (h == 0 && m < 10)
                        timerView.setTextColor(ContextCompat.getColor(handler.get().activity, R.color.total_yellow));
                    text += String.format("%02d", h);
                    text += ":";
                    text += String.format("%02d", m);
                    text += ":";
                    text += String.format("%02d", s);

                    timerView.setText(text);
                }

                timerView.invalidate();
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose: Close returns RESULT_OK, and the
     * other button opens TestResultsActivity with this test and timing switched off.
     */
    public void showResults(Context context, Test test) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(getString(R.string.app_name));
        dialog.setIcon(R.mipmap.ic_launcher);
        String message = getString(R.string.test_finished_sent) + "\n\n";
        message += String.format(getString(R.string.test_finished_points), test.timeLimit) + "\n";
        message += String.format(getString(R.string.test_finished_percentage), test.title == null ? "0" : test.title) + "%";
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        dialog.setNegativeButton(getString(R.string.test_finished_results), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent i = new Intent(TestExecutionActivity.this, TestResultsActivity.class);
                i.putExtra("test", test);
                i.putExtra("timer", false);
                startActivity(i);
                finish();
            }
        });
        dialog.show();
    }

    public void submitTest(boolean postTest, boolean timeExpired, boolean silent) {
        // The flag is set before the save task runs, so the menu, back key and resume treat the
        // test as submitted while it is still being saved.
        test.submitted = postTest;
        new SubmitTask(postTest, timeExpired, silent).execute(new Test[]{test});
    }

    @Override
    public void onClick(View v) {
        // Prev and Next jump to the nearest unanswered question in their direction and wrap around
        // the ends. When every question is answered they move one page with wrap-around, and the
        // toast appears once.
        int cur = pager.getCurrentItem();
        int newPos = cur;
        boolean goodAnswered = false;

        switch (v.getId()) {
            case R.id.layoutTestExecutionGoPrevBtn:
                // With five questions, cur = 3 and only question 1 unanswered, this scan from 2
                // down finds 1.
                for (int i = cur - 1; i >= 0; i--)
                    if (!test.multipleChoiceQuestions.get(i).isAnswered()) {
                        allDoneShown = false;
                        newPos = i;
                        goodAnswered = true;
                        break;
                    }
                if (!goodAnswered) {
                    // The wrap-around scan runs from the last question down to cur, so an
                    // unanswered current page can be chosen.
                    for (int i = test.multipleChoiceQuestions.size() - 1; i > cur-1; i--)
                        if (!test.multipleChoiceQuestions.get(i).isAnswered()) {
                            allDoneShown = false;
                            newPos = i;
                            goodAnswered = true;
                            break;
                        }
                    if (!goodAnswered) {
                        if (!allDoneShown) {
                            if (!test.submitted)
                                Toast.makeText(TestExecutionActivity.this, getString(R.string.test_all_done), Toast.LENGTH_SHORT).show();
                            allDoneShown = true;
                        }
                        // At the first page the step wraps to the last one.
                        newPos = (cur-1) < 0 ? test.multipleChoiceQuestions.size() - 1 : (cur-1);
                    }
                }
                pager.setCurrentItem(newPos);
                return;
            case R.id.layoutTestExecutionGoNextBtn:
                for (int i = cur + 1; i < test.multipleChoiceQuestions.size(); i++)
                    if (!test.multipleChoiceQuestions.get(i).isAnswered()) {
                        allDoneShown = false;
                        newPos = i;
                        goodAnswered = true;
                        break;
                    }
                if (!goodAnswered) {
                    // With cur = 3 and only question 1 unanswered, nothing follows cur, so this
                    // scan from 0 finds 1.
                    for (int i = 0; i < cur + 1; i++)
                        if (!test.multipleChoiceQuestions.get(i).isAnswered()) {
                            allDoneShown = false;
                            newPos = i;
                            goodAnswered = true;
                            break;
                        }
                    if (!goodAnswered) {
                        if (!allDoneShown) {
                            if (!test.submitted)
                                Toast.makeText(TestExecutionActivity.this, getString(R.string.test_all_done), Toast.LENGTH_SHORT).show();
                            allDoneShown = true;
                        }
                        // At the last page the step wraps to the first one.
                        newPos = (cur+1) < test.multipleChoiceQuestions.size() ? (cur+1) : 0;
                    }
                }
                pager.setCurrentItem(newPos);
                return;
        }
    }

    /**
     * Saves the test through SaveTestTask with saveEnd taken from postTest; a silent run shows no
     * toast, progress bar or result dialog.
     */
    public class SubmitTask extends SaveTestTask {
        public String message;
        public boolean silent;

        public SubmitTask(boolean saveEnd, boolean timeExpired, boolean silent) {
            super();
            this.saveEnd = saveEnd;
            this.silent = silent;
            // The message is built only for non-silent runs and names a time-expired or a normal
            // finish.
            if (!silent)
                message = getString(timeExpired ? R.string.test_time_expired_sending : R.string.test_finished_sending);
        }

        /**
         * Runs on the UI thread before the background work starts
         */
        @Override
        public void onPreExecute() {
            if (!silent) {
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(TestExecutionActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Runs on the UI thread after the background work has finished
         */
        @Override
        public void onPostExecute(Object testObj) {
            // The background work hands back the Test it saved. Silent runs ignore it.
            Test finishedTest = (Test) testObj;
            if (!silent) {
                // The result dialog shows the Test handed back by the background work, not the
                // activity's own field.
                progressBar.setVisibility(View.GONE);
                showResults(TestExecutionActivity.this, finishedTest);
            }
        }

        @Override
        public Context getContext() {
            // Gives the base save task this activity as its context.
            return TestExecutionActivity.this;
        }
    }
}

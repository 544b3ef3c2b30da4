/*
 * Runs one task, an Attachment2 passed as the "task" extra, usually through start(). onCreate
 * finds the tab layout, pager and progress bar and gives the task to a TaskExecutionViewModel. For
 * a task that is not yet submitted, onResume starts SubmitTaskLoader at most once per view model
 * and lets TaskTabsObserver react to submitResult. The send menu item opens a confirmation dialog
 * whose yes button runs AnswerSubmitClickListener.
 */
package com.selmetec.dls.features.tasks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.listeners.DlsBaseActivity;
import app.tasks.execution.ui.AnswerSubmitClickListener;
import app.tasks.execution.ui.DismissDialogListener;
import app.tasks.execution.ui.TaskExecutionViewModel;
import app.tasks.execution.ui.TaskTabsObserver;
import app.model.Attachment2;

import com.selmetec.itacademy.R;
import com.google.android.material.tabs.TabLayout;

public class TaskExecutionActivity extends DlsBaseActivity {
    public static final int defaultValue = 0;
    /**
     * Stays null when the intent carries no extras.
     */
    public Attachment2 task = null;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ProgressBar progressBar;

    public TaskExecutionViewModel viewModel;

    /**
     * The "task" key must match the key onCreate reads back.
     */
    public static void start(Context context, Attachment2 task) {
        Intent starter = new Intent(context, TaskExecutionActivity.class);
        starter.putExtra("task", task);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_execution);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        progressBar = findViewById(R.id.taskProgressBar);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            task = (Attachment2) extras.getSerializable("task");
        }

        setTitle(getString(R.string.calendar_tasks));

        // The provider is scoped to this activity, so the same view model, and any loader already
        // started, survives configuration changes even though onCreate assigns task again.
        viewModel = new ViewModelProvider(this).get(TaskExecutionViewModel.class);
        viewModel.task = task;

    }

    @Override
    public void onResume() {
        super.onResume();
        // A submitted task skips loading completely: no progress bar, no loader and no observer.
        if (!task.submitted) {
            progressBar.setVisibility(View.VISIBLE);
            TaskExecutionViewModel model = viewModel;
            //load the task only once per view model
            if (model.submitResult == null) {
                model.submitResult = new MutableLiveData<>();
                // The loader is an inner class of the view model, hence model.new, and it receives
                // the task in a one-element array.
                model.new SubmitTaskLoader().execute(new Attachment2[]{model.task});
            }
            // Runs on every resume, whether the loader was just started or started earlier. The
            // observer is tied to this activity's lifecycle, so it gets values only while the
            // activity is active.
            model.submitResult.observe(this, new TaskTabsObserver(this));
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_task_execution, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_task_execution_send);
        // Send is shown unless task.size is exactly 1; for example, size 3 shows it and size 1
        // hides it.
        menuItem.setVisible(task.size != 1);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_task_execution_send) {

            // Sending does not submit at once; the dialog asks for confirmation first.
            intializeAlertDialog();


        }
        // The result of super is returned even when the send item was handled.
        return super.onOptionsItemSelected(item);
    }

    private void intializeAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setIcon(R.mipmap.ic_launcher);

        builder.setMessage(getString(R.string.task_finish_confirm));
        //Positive or Yes Button
        builder.setPositiveButton(getString(R.string.yes), new AnswerSubmitClickListener(this));
        //Negative or No Button
        builder.setNegativeButton(getString(R.string.no), DismissDialogListener.INSTANCE);
        // "No" uses the shared DismissDialogListener.INSTANCE, so each dialog gets the same
        // listener object.
        builder.show();
    }

}

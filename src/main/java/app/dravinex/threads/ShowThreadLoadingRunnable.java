/*
 * Shows the thread list activity's progress bar on behalf of a ThreadLoadTask, reaching the bar
 * through the task's activity field. Because it changes a view, it has to run on the UI thread.
 */
package app.dravinex.threads;

import android.view.View;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexThreadListActivity;

public final class ShowThreadLoadingRunnable implements Runnable {

    public final DraviNexThreadListActivity.ThreadLoadTask holder;

    public ShowThreadLoadingRunnable(DraviNexThreadListActivity.ThreadLoadTask holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.activity.progressBar.setVisibility(View.VISIBLE);
    }
}

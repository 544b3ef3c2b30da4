/*
 * Makes the progress bar held by a DraviNexPostListActivity.PostLoadTask visible. Because it
 * changes a view, it has to run on the UI thread, for example through runOnUiThread.
 */
package app.dravinex.threads;

import android.view.View;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexPostListActivity;

public final class ShowProgressRunnable implements Runnable {

    public final DraviNexPostListActivity.PostLoadTask holder;

    public ShowProgressRunnable(DraviNexPostListActivity.PostLoadTask holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.progressBar.setVisibility(View.VISIBLE);
    }
}

/*
 * Makes the thread list activity's progress bar visible, reaching it through a PostModifyTask's
 * activity field. Because it changes a view, it must run on the UI thread.
 */
package app.dravinex.threads;

import android.view.View;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexThreadListActivity;

public final class ShowThreadProgressRunnable implements Runnable {

    public final DraviNexThreadListActivity.PostModifyTask holder;

    public ShowThreadProgressRunnable(DraviNexThreadListActivity.PostModifyTask holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.activity.progressBar.setVisibility(View.VISIBLE);
    }
}

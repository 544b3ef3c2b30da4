/*
 * Hides the post list's empty notice view. PostLoadRunnable posts this to the UI thread at the
 * start of a load, so the notice stays hidden while posts are being fetched.
 */
package app.dravinex.threads;

import android.view.View;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexPostListActivity;
import com.selmetec.itacademy.R;

public final class HidePostEmptyNoticeRunnable implements Runnable {

    public final DraviNexPostListActivity.LoadState holder;

    public HidePostEmptyNoticeRunnable(DraviNexPostListActivity.LoadState holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.activity.findViewById(R.id.txtDraviNexPostEmptyNotice).setVisibility(View.GONE);
    }
}

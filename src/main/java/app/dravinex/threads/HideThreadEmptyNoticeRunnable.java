/*
 * Hides the thread list's empty notice view. ThreadLoadRunnable posts this through runOnUiThread
 * when a load begins, and ThreadLoadFinishedRunnable later decides whether the notice appears
 * again.
 */
package app.dravinex.threads;

import android.view.View;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexThreadListActivity;
import com.selmetec.itacademy.R;

public final class HideThreadEmptyNoticeRunnable implements Runnable {

    public final DraviNexThreadListActivity.ThreadLoadState holder;

    public HideThreadEmptyNoticeRunnable(DraviNexThreadListActivity.ThreadLoadState holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.activity.findViewById(R.id.txtDraviNexThreadEmptyNotice).setVisibility(View.GONE);
    }
}

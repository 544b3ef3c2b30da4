/*
 * When run, clears the running flag on the answer-load state it was given; that state object is
 * shared, so whoever holds it sees the change.
 */
package app.dravinex.threads;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexThreadListActivity;

public class ResetFlagRunnable implements Runnable {

    public final DraviNexThreadListActivity.AnswerLoadState state;

    public ResetFlagRunnable(DraviNexThreadListActivity.AnswerLoadState state) {
        this.state = state;
    }

    @Override
    public void run() {
        state.running = false;
    }
}

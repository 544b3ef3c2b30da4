/*
 * Runs when the user taps yes in the delete dialog. It dismisses the dialog and shows a short
 * deleting toast. It then copies the post's parentId and id into delete parameters and hands them
 * to the thread list activity's FinishOnResultTask.
 */
package app.dravinex.threads;

import android.content.DialogInterface;
import android.widget.Toast;

import app.elearning.task.ApiTask;
import app.elearning.task.TaskModels;
import app.model.Group2;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexThreadListActivity;
import com.selmetec.itacademy.R;

// Confirms the deletion and starts the delete task
public final class DeletePostListener implements DialogInterface.OnClickListener {

    public final DraviNexThreadListActivity activity;
    public final Group2 post;

    public DeletePostListener(DraviNexThreadListActivity activity, Group2 post) {
        this.activity = activity;
        this.post = post;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final DraviNexThreadListActivity activity = this.activity;
        Group2 post = this.post;
        dialog.dismiss();
        String deletingMessage = activity.getString(R.string.dravinex_thread_list_deleting);
        Toast.makeText(activity.getBaseContext(), deletingMessage, Toast.LENGTH_SHORT).show();
        // DeletePostParams and FinishOnResultTask are inner classes, so each one is created with
        // the qualified new syntax on the session or activity instance it belongs to.
        TaskModels.DeletePostParams params = ApiTask.getSession().new DeletePostParams();
        params.parentId = post.parentId;
        params.postId = post.id;
        DraviNexThreadListActivity.FinishOnResultTask task = activity.new FinishOnResultTask();
        // execute receives the single params object wrapped in a one-element array.
        task.execute(new TaskModels.DeletePostParams[]{params});
    }
}

/*
 * Observes the compose screen's send result as a Boolean. In both cases the progress bar is
 * hidden. On failure a toast is shown and the screen stays open; on success result code 16 is set
 * and the activity finishes.
 */
package app.dravinex.threads;

import android.view.View;
import android.widget.Toast;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexPostComposeActivity;
import com.selmetec.itacademy.R;

// Closes the compose screen once the post was sent, or shows an error
public final class PostComposeObserver implements androidx.lifecycle.Observer {

    public final DraviNexPostComposeActivity activity;

    public PostComposeObserver(DraviNexPostComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        final Boolean success = (Boolean) o;
        final DraviNexPostComposeActivity activity = this.activity;
        activity.progressBar.setVisibility(View.GONE);
        // Auto-unboxing means a null value would throw here, so only TRUE and FALSE are handled.
        if (!success) {
            String message = activity.getString(R.string.error) + "\nError";
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        } else {
            // The caller receives 16 as the result code in onActivityResult.
            activity.setResult(16);
            activity.finish();
        }
    }
}

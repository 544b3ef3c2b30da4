/*
 * Observes the Boolean save result from ForumViewModel: false shows a short error toast, and true
 * closes the compose screen.
 */
package forum.ui;

import android.widget.Toast;

import com.selmetec.dls.features.learning_support.forum.ForumPostComposeActivity;
import com.selmetec.itacademy.R;

public final class ForumPostComposeResultObserver implements androidx.lifecycle.Observer {
    public final ForumPostComposeActivity activity;

    @Override
    public final void onChanged(Object o) {
        // A null value would throw NullPointerException when it is unboxed for the test.
        Boolean ok = (Boolean) o;
        if (!ok) {
            String message = activity.getString(R.string.error) + "\n" + "Error!";
            // The application context is used for the toast.
            Toast.makeText(activity.getApplication(), message, Toast.LENGTH_SHORT).show();
        } else {
            activity.finish();
        }
    }

    public ForumPostComposeResultObserver(ForumPostComposeActivity activity) {
        this.activity = activity;
    }
}

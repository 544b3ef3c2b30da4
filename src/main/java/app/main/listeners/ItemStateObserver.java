package app.main.listeners;

import android.view.View;

import com.selmetec.dls.features.main.MainActivity;

import androidx.lifecycle.Observer;

/**
 * Implementation of an observer of changes of statistics values,
 * this implementation can respond to those changes.
 * It accesses fields of {@link MainActivity}
 */
public final class ItemStateObserver implements Observer {
    public final MainActivity activity;

    public ItemStateObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        // count has been loaded
        View progressBar = activity.progressBar;
        MainMenuAdapter adapter = activity.adapter;

        // The progress bar is hidden whenever any value arrives, so the spinner stops even if the
        // counts change nothing.
        progressBar.setVisibility(View.GONE);

        // The value must be an int[] with at least five entries, in the order LoadStatesTask
        // builds them; anything else fails here.
        int[] values = (int[]) t;
        adapter.setStates(values);
    }
}

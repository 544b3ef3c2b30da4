package app.main.listeners;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.itacademy.R;

import androidx.lifecycle.Observer;

/**
 * Implementation of an observer of the visibility of the material links,
 * this implementation shows or hides the material links drawer item.
 * It accesses fields of {@link MainActivity}
 */
public final class MaterialLinksVisibilityObserver implements Observer {
    public final MainActivity activity;

    public MaterialLinksVisibilityObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        // If the menu has no material links entry, the value is ignored.
        if (activity.navigationView.getMenu().findItem(R.id.drawer_main_material_links) != null) {
            // A null value hides the entry instead of failing on the Boolean cast.
            if (t == null) {
                activity.navigationView.getMenu().findItem(R.id.drawer_main_material_links).setVisible(false);

            } else {
                activity.navigationView.getMenu().findItem(R.id.drawer_main_material_links).setVisible((Boolean) t);
            }
        }
    }
}

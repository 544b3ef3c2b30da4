/*
 * Renders each RepositoryState into CourseRepositoryFragment. It hides the progress bar, then
 * either fills the adapter with every category's materials or, for a failed state, puts the
 * message into the empty view.
 */
package app.course.repository;

import android.view.View;

import androidx.lifecycle.Observer;

import app.model.material.Category;
import app.model.material.Material;

import java.util.ArrayList;

public final class RepositoryObserver implements Observer {
    public final CourseRepositoryFragment fragment;

    public RepositoryObserver(CourseRepositoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object data) {
        CourseRepositoryFragment fragment = this.fragment;
        RepositoryState it = (RepositoryState) data;

        fragment.progressBar.setVisibility(View.GONE);
        if (it.repositories != null) {
            final ArrayList<Material> materials = new ArrayList<>();
            for (Category category : it.repositories) {
                materials.addAll(category.repositories);
            }
            fragment.adapter.replaceItems(materials);
            // The empty view is shown for a failure and for a success with no materials; in the
            // second case it keeps whatever text it had.
            if (!fragment.adapter.items.isEmpty()) {
                fragment.emptyView.setVisibility(View.GONE);
                return;
            }
        } else {
            fragment.emptyView.setText(it.message);
        }
        fragment.emptyView.setVisibility(View.VISIBLE);
    }
}

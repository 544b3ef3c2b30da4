/*
 * Handles taps on material rows in MaterialCategoriesFragment. A row whose materialFromLecture
 * names a file queues a MaterialDownloadTask on the view model's executor and shows the progress
 * bar, provided WRITE_EXTERNAL_STORAGE is granted. Otherwise it asks the activity for that
 * permission, and this click queues nothing. Rows with an empty name do nothing, and every tap is
 * reported as handled.
 */
package app.material;

import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.core.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

public final class MaterialFileClickListener implements ExpandableListView.OnChildClickListener {
    public final MaterialCategoriesFragment fragment;

    public MaterialFileClickListener(MaterialCategoriesFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        MaterialCategoriesFragment mc = this.fragment;
        String str = mc.categories.get(groupPosition).materials.get(childPosition).materialFromLecture;
        if (!str.isEmpty()) {
            // 0 is the value of PackageManager.PERMISSION_GRANTED.
            if (ContextCompat.checkSelfPermission(mc.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                mc.progressBar.setVisibility(View.VISIBLE);
                MaterialCategoriesViewModel materialCategoriesViewModel = mc.viewModel;
                Intrinsics.checkNotNullParameter(str, "fileName");
                materialCategoriesViewModel.getExecutor().execute(new MaterialDownloadTask(materialCategoriesViewModel, str));
            } else {
                ActivityCompat.requestPermissions(mc.getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 33594);
            }
        }
        return true;
    }
}

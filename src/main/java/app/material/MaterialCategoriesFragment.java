/*
 * Lists a course's material categories in an expandable list and opens a lecture's downloaded file
 * in another app. onCreate reads the arguments and builds the adapter on the categories list, and
 * that same list object is kept for the adapter to read; onViewCreated wires the views and
 * subscribes to the view model's two LiveData streams; onActivityCreated starts the category load
 * on the view model's executor. Category results refill the shared list in place, and file results
 * become an ACTION_VIEW intent with read access to a FileProvider URI.
 */
package app.material;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.api.BaseFragment;
import app.api.CoursePage;
import app.api.Resource;

import com.selmetec.itacademy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one course's material categories and opens downloaded files. courseUid, title and an
 * optional category list come from the arguments read in onCreate.
 */
public class MaterialCategoriesFragment extends BaseFragment {
    public static final int NO_REQUEST_CODE = 0;
    public MaterialCategoryAdapter adapter;
    public List < MaterialCategory > categories;
    public String courseUid;
    public ExpandableListView materialsList;
    public ImageView expandIcon;
    public ProgressBar progressBar;
    public TextView titleView;
    public MaterialCategoriesViewModel viewModel;
    public String title;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_material_categories;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.materialsList = view.findViewById(R.id.expandable_list_view);
        this.expandIcon = view.findViewById(R.id.expandImageView);
        this.titleView = view.findViewById(R.id.material_categories_fragment_title);
        this.progressBar = view.findViewById(R.id.progress_bar);
        this.titleView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Tapping the title toggles the list and swaps the arrow icon
                // to match.
                if (materialsList.getVisibility() == View.VISIBLE) {
                    materialsList.setVisibility(View.GONE);
                    expandIcon.setImageResource(R.drawable.ic_expand_more_24dp);
                } else {
                    materialsList.setVisibility(View.VISIBLE);
                    expandIcon.setImageResource(R.drawable.ic_expand_less_24dp);
                }
            }
        });
        // An empty title keeps whatever text the layout declares.
        if (!this.title.isEmpty()) {
            this.titleView.setText(this.title);
        }
        this.materialsList.setAdapter(this.adapter);
        this.materialsList.setOnChildClickListener(new MaterialFileClickListener(this));
        // Sets the arrow to match the list's starting visibility, since the click handler above
        // changes it only on taps.
        if (this.materialsList.getVisibility() == View.VISIBLE) {
            this.expandIcon.setImageResource(R.drawable.ic_expand_less_24dp);
        } else {
            this.expandIcon.setImageResource(R.drawable.ic_expand_more_24dp);
        }
        this.viewModel.categoriesData.observe(getViewLifecycleOwner(), new Observer < Resource<CoursePage>>() {
            public void onChanged(Resource<CoursePage> response) {
                CoursePage coursePage;
                // Every result, success or failure, ends the loading state started in
                // onActivityCreated; an empty category page leaves the list and its visibility as
                // they were.
                progressBar.setVisibility(View.GONE);
                if (response.data == null) {
                    Toast.makeText(requireContext(), response.message + " " + response.extra, Toast.LENGTH_SHORT).show();
                    return;
                }
                coursePage = response.data;
                List<MaterialCategory> categories = coursePage.categories;
                if (!categories.isEmpty()) {
                    MaterialCategoriesFragment.this.materialsList.setVisibility(View.VISIBLE);
                    // Clears and refills the list in place rather than replacing it, because the
                    // adapter was given this same object in onCreate; the assignment below keeps
                    // both pointing at one list.
                    MaterialCategoriesFragment.this.categories.clear();
                    MaterialCategoriesFragment.this.categories.addAll(categories);
                    MaterialCategoriesFragment.this.adapter.categories = MaterialCategoriesFragment.this.categories;
                    MaterialCategoriesFragment.this.adapter.notifyDataSetChanged();
                    // Opens the first category; reached only when at least one category exists, so
                    // group 0 is valid.
                    MaterialCategoriesFragment.this.materialsList.expandGroup(0);
                }
            }
        });
    this.viewModel.fileData.observe(getViewLifecycleOwner(), new Observer<Resource<File>>() {
        public void onChanged(Resource<File> response) {
            progressBar.setVisibility(View.GONE);
            materialsList.setEnabled(true);
            Toast toast;
            File file;
            Intent target;
            Uri uri;
            if (response.data == null) {
                toast = Toast.makeText(requireContext(), response.message + " " + response.extra, Toast.LENGTH_SHORT);
                toast.show();
                return;
            }
            file = response.data;
            target = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus ".provider" and must match a FileProvider
            // declared for the app whose paths cover this file, or getUriForFile throws.
            uri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".provider", file);
            // The MIME type comes from the lowercased URI's extension, e.g. a name ending in
            // ".PDF" gives "pdf" and then "application/pdf"; an unknown extension gives a null
            // type.
            target.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString().toLowerCase())));
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI;
            // FLAG_ACTIVITY_NO_HISTORY keeps the viewer off the back stack once the user leaves
            // it.
            target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Checking for a handler first avoids the ActivityNotFoundException that startActivity
            // throws when no app can open the type.
            if (target.resolveActivity(requireContext().getPackageManager()) != null) {
                startActivity(target);
            } else {
                toast = Toast.makeText(requireContext(), R.string.error_message_no_app, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a denial of the first permission in a request with code 514 clears the list's item
        // click listener; any other result is ignored.
        if (requestCode == 514 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            this.materialsList.setOnItemClickListener(null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no course uid nothing is loaded and the progress bar is not shown here.
        if (!this.courseUid.isEmpty()) {
            // If a result is already stored, the observer registered in onViewCreated receives it
            // again once active and hides this bar.
            this.progressBar.setVisibility(View.VISIBLE);
            // Loads the categories only once; later calls reuse the posted result
            if (this.viewModel.categoriesResult.getValue() == null) {
                this.viewModel.getExecutor().execute(new CategoriesTask(this.viewModel, this.courseUid));
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here; an absent "arg_categories" list falls back to an
        // empty one, so the adapter never gets null.
        this.categories = getArguments().getParcelableArrayList("arg_categories");
        if (this.categories == null) {
            this.categories = new ArrayList<>();
        }
        // A missing uid or title defaults to an empty string, which the later isEmpty checks treat
        // as "load nothing" and "keep the layout title".
        this.courseUid = getArguments().getString("arg_course_uid", "");
        this.title = getArguments().getString("arg_title", "");
        this.adapter = new MaterialCategoryAdapter(requireContext(), this.categories);
        this.viewModel = new ViewModelProvider(this).get(MaterialCategoriesViewModel.class);
    }
}

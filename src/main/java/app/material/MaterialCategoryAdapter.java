/*
 * Backs the categories ExpandableListView: each MaterialCategory is a group titled by its name,
 * and each of its MaterialItem entries is a child row. The fragment replaces the categories field
 * and calls notifyDataSetChanged, and every lookup indexes straight into that list. Child rows
 * show lecture and course names and a materials marker when the item has a file. For categories
 * with showPresence set, they also show a reformatted date and a present or absent icon.
 */
package app.material;

import app.util.LayoutUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetec.itacademy.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MaterialCategoryAdapter extends BaseExpandableListAdapter {
    public Context context;
    public List<MaterialCategory> categories;

    public MaterialCategoryAdapter(Context context, List<MaterialCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    public int getGroupCount() {
        return this.categories.size();
    }

    public int getChildrenCount(int i) {
        // Requires each category's materials list to be non-null.
        return categories.get(i).materials.size();
    }

    public Object getGroup(int i) {
        return categories.get(i);
    }

    public Object getChild(int i, int i1) {
        return categories.get(i).materials.get(i1);
    }

    /**
     * Every id is 0, which matches hasStableIds returning false.
     */
    public long getGroupId(int i) {
        return 0;
    }

    public long getChildId(int i, int i1) {
        return 0;
    }

    public boolean hasStableIds() {
        return false;
    }

    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.material_category_group, viewGroup, false);
        }
        TextView textView = view.findViewById(R.id.material_category_title);
        textView.setText(categories.get(i).name);
        return view;
    }

    public View getChildView(int i, int i1, boolean isLastChild, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutUtils.inflateView(viewGroup, R.layout.material_category_child, viewGroup, false);
        }
        MaterialCategory materialCategory = categories.get(i);
        MaterialItem materialItem = categories.get(i).materials.get(i1);
        TextView textView = view.findViewById(R.id.material_category_child_class);
        textView.setText(materialItem.lectureName);
        textView = view.findViewById(R.id.material_category_child_subject);
        textView.setText(materialItem.courseName);
        textView = view.findViewById(R.id.material_category_child_date);
        TextView textView2 = view.findViewById(R.id.material_category_child_presence);
        ImageView imageView = view.findViewById(R.id.attendanceYesImageView);
        ImageView imageView2 = view.findViewById(R.id.attendanceNoImageView);
        ImageView imageView3 = view.findViewById(R.id.materialsImageView);
        TextView textView3 = view.findViewById(R.id.materialsTextView);
        // INVISIBLE keeps the space the marker takes in the layout, unlike GONE.
        if (materialItem.materialFromLecture == null || materialItem.materialFromLecture.isEmpty()) {
            imageView3.setVisibility(View.INVISIBLE);
            textView3.setVisibility(View.INVISIBLE);
        } else {
            imageView3.setVisibility(View.VISIBLE);
            textView3.setVisibility(View.VISIBLE);
        }
        // Each branch sets the visibility of the presence views because rows are recycled through
        // view, and a row reused from another category would otherwise keep its old state.
        if (materialCategory.showPresence) {
            // Converts dateOfLecture from the "yyyy-MM-dd'T'HH:mm:ss" form to "dd.MM.yyyy" after
            // the material_date label, so the time part is dropped and day, month and year are
            // shown in that order, separated by dots.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            try {
                textView.setText(String.format("%s: %s", this.context.getString(R.string.material_date), simpleDateFormat2.format(simpleDateFormat.parse(materialItem.dateOfLecture))));
                textView.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.VISIBLE);
            } catch (ParseException e) {
                textView.setVisibility(View.GONE);
            }
            // Exactly one of the two attendance icons is visible, chosen by isPresent.
            imageView.setVisibility(materialItem.isPresent ? View.VISIBLE : View.GONE);
            imageView2.setVisibility(materialItem.isPresent ? View.GONE : View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
        }
        return view;
    }

    public boolean isChildSelectable(int i, int i1) {
        return true;
    }
}

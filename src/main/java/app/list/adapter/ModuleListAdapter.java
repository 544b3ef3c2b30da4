/*
 * Shows each Course2 as a single-line row with its name in the light typeface. A new row is
 * inflated only when the list passes in no recycled view. Otherwise the holder stored in its tag
 * supplies the text view without another lookup.
 */
package app.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.Course2;

import com.selmetec.dls.DlsApp;
import com.selmetec.itacademy.R;

import java.util.List;

public class ModuleListAdapter extends BaseListAdapter<Course2> {

    public ModuleListAdapter(Context context, int resourceId, List<Course2> items) {
        super(context, resourceId, items);
    }

    public static class ModuleHolder {
        public TextView nameView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ModuleHolder holder = null;
        // The typeface is set only here, at inflation, because a recycled row keeps it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_module_list, parent, false);

            holder = new ModuleHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.txtModuleListitemName);
            holder.nameView.setTypeface(DlsApp.typefaces.getLightTypeface());

            convertView.setTag(holder);
        } else {
            holder = (ModuleHolder) convertView.getTag();
        }

        Course2 module = getItem(position);

        holder.nameView.setText(module.name);

        return convertView;
    }
}

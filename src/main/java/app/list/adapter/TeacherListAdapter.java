/*
 * Shows each Tag as a single-line row with its name in the regular typeface. A new row is inflated
 * only when no recycled view is passed in. Otherwise the holder kept in the view's tag supplies
 * the text view directly.
 */
package app.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.Tag;

import com.selmetec.dls.DlsApp;
import com.selmetec.itacademy.R;

import java.util.List;

public class TeacherListAdapter extends BaseListAdapter<Tag> {

    public TeacherListAdapter(Context context, int resourceId, List<Tag> items) {
        super(context, resourceId, items);
    }

    public static class TeacherHolder {
        public TextView nameView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeacherHolder holder = null;
        // The lookup and the typeface run once per inflated row; reused rows skip both.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_teacher_list, parent, false);

            holder = new TeacherHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.txtTeacherListitemName);
            holder.nameView.setTypeface(DlsApp.typefaces.getRegularTypeface());

            convertView.setTag(holder);
        } else {
            holder = (TeacherHolder) convertView.getTag();
        }

        Tag teacher = getItem(position);

        holder.nameView.setText(teacher.name);

        return convertView;
    }
}

/*
 * Turns each Notice into a row of four text views for a list. A new row is inflated only when no
 * recycled view is passed in. In that case its views are looked up and given the regular typeface
 * once, and the holder is stored in the view's tag. A recycled row gets its holder back from the
 * tag, so each call of getView only refills the text.
 */
package app.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.Notice;

import com.selmetec.dls.DlsApp;
import com.selmetec.itacademy.R;

import java.util.List;

public class ForumThemeListAdapter extends BaseListAdapter<Notice> {

    public ForumThemeListAdapter(Context context, int resourceId, List<Notice> items) {
        super(context, resourceId, items);
    }

    /**
     * Caches a row's four text views, so a recycled row needs no findViewById calls.
     */
    public static class ForumThemeHolder {
        public TextView nameView;
        public TextView authorView;
        public TextView lastPostView;
        public TextView postCountView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ForumThemeHolder holder = null;
        // A null convertView means there is no row to reuse, so the views are looked up and styled
        // here; the tag set at the end is what the else branch reads back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_forum_theme_list, parent, false);
            holder = new ForumThemeHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.txtForumThemeListitemName);
            holder.nameView.setTypeface(DlsApp.typefaces.getRegularTypeface());
            holder.authorView = (TextView) convertView.findViewById(R.id.txtForumThemeListitemAutor);
            holder.authorView.setTypeface(DlsApp.typefaces.getRegularTypeface());
            holder.lastPostView = (TextView) convertView.findViewById(R.id.txtForumThemeListitemLastPost);
            holder.lastPostView.setTypeface(DlsApp.typefaces.getRegularTypeface());
            holder.postCountView = (TextView) convertView.findViewById(R.id.txtForumThemeListitemPostCount);
            holder.postCountView.setTypeface(DlsApp.typefaces.getRegularTypeface());
            convertView.setTag(holder);
        } else {
            holder = (ForumThemeHolder) convertView.getTag();
        }

        Notice theme = getItem(position);

        holder.nameView.setText(theme.title);

        // Name and email are joined by one space, e.g. name "x" and email "y" give "x y".
        holder.authorView.setText(String.format("%s %s", theme.contact.name, theme.contact.email));

        // The category's display form and the text are joined by a comma and a space.
        holder.lastPostView.setText(String.format("%s, %s", theme.category.formatForDisplay(), theme.text));
        // Priority is shown as its string form, e.g. 3 shows as "3".
        holder.postCountView.setText(String.valueOf(theme.priority));

        return convertView;
    }
}

package lib.dls.app.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.list.adapter.BaseListAdapter;
import app.model.Category;

import com.selmetec.dls.DlsApp;
import com.selmetec.itacademy.R;

import java.util.List;

/**
 * Shows forums (Category items as ForumsTask fills them) as rows: the name, the description, the
 * theme and post counts, and the author of the last post.
 */
public class ForumAdapter extends BaseListAdapter<Category> {

    public ForumAdapter(Context context, int resourceId, List<Category> items) {
        super(context, resourceId, items);
    }

    public static class ForumHolder {
        public TextView nameView;
        public TextView descriptionView;
        public TextView countView;
        public TextView lastPostView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ForumHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_forum_list, parent, false);
            holder = new ForumHolder();
            holder.nameView = convertView.findViewById(R.id.txtForumListitemName);
            holder.nameView.setTypeface(DlsApp.typefaces.getRegularTypeface());
            holder.descriptionView = convertView.findViewById(R.id.txtForumListitemDescription);
            holder.countView = convertView.findViewById(R.id.txtForumListitemCount);
            holder.lastPostView = convertView.findViewById(R.id.txtForumListitemLastPost);
            convertView.setTag(holder);
        } else {
            holder = (ForumHolder) convertView.getTag();
        }

        // level holds the number of themes, position the number of posts, iconPath the name of
        // the last post's author (ForumsTask).
        Category forum = getItem(position);
        holder.nameView.setText(forum.name);
        holder.descriptionView.setText(forum.slug);
        holder.countView.setText(getContext().getString(R.string.forum_list_counts, forum.level, forum.position));
        holder.lastPostView.setText(forum.iconPath);

        return convertView;
    }
}

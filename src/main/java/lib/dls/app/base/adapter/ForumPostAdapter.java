/*
 * Binds Article posts to rows of item_forum_post_list, reusing each row's views through a
 * ForumPostHolder kept as the row's tag. A row is inflated only when no recycled view is offered,
 * and only then does the author view get the app's regular typeface.
 */
package lib.dls.app.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.list.adapter.BaseListAdapter;
import app.model.Article;

import com.selmetec.dls.DlsApp;
import com.selmetec.itacademy.R;

import java.util.List;

/**
 * Shows the posts of a forum theme (Article items as PostsTask fills them): the author, the date
 * and the post's text.
 */
public class ForumPostAdapter extends BaseListAdapter<Article> {

    public ForumPostAdapter(Context context, int resourceId, List<Article> items) {
        super(context, resourceId, items);
    }

    /**
     * Cached view lookups for one row, so binding a recycled row needs no findViewById calls.
     */
    public static class ForumPostHolder {
        public TextView authorView;
        public TextView dateView;
        public TextView bodyView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ForumPostHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_forum_post_list, parent, false);
            holder = new ForumPostHolder();
            holder.authorView = convertView.findViewById(R.id.txtForumPostListitemAuthor);
            holder.authorView.setTypeface(DlsApp.typefaces.getRegularTypeface());
            holder.dateView = convertView.findViewById(R.id.txtForumPostListitemDate);
            holder.bodyView = convertView.findViewById(R.id.txtForumPostListitemBody);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder set when this adapter inflated it.
            holder = (ForumPostHolder) convertView.getTag();
        }

        // The author's first and last name are kept in the contact's name and email (PostsTask).
        Article post = getItem(position);
        // With no contact, the author view is not set during this bind.
        if (post.contact != null) {
            holder.authorView.setText(String.format("%s %s", post.contact.name, post.contact.email));
        }
        // The date view shows post.type formatted; a null type gives an empty string, so a
        // recycled row never keeps an earlier date.
        holder.dateView.setText(post.type != null ? post.type.formatForDisplay() : "");
        holder.bodyView.setText(post.body);

        return convertView;
    }
}

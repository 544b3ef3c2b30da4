/*
 * The adapter uses the holder pattern: a row's views are looked up once when it is inflated and
 * are kept in its tag, so a recycled row is only rebound. showReplies is read on each bind, so
 * after it changes the caller must call notifyDataSetChanged for rows already on screen to update.
 */
package app.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.Group2;

import com.selmetec.dls.DlsApp;
import com.selmetec.itacademy.R;

import java.util.List;

/**
 * Shows course wall posts (Group2 items as WallPostsTask fills them): the author, the date, the
 * text and, when showReplies is set, the number of direct replies.
 */
public class DraviNexPostAdapter extends BaseListAdapter<Group2> {
    /** Whether each row shows its reply count (the wall's top-level posts do, a thread does not). */
    public boolean showReplies;

    public DraviNexPostAdapter(Context context, int resourceId, List<Group2> items) {
        super(context, resourceId, items);
    }

    public static class PostHolder {
        public TextView authorView;
        public TextView dateView;
        public TextView contentView;
        public TextView repliesView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder comes from the tag of a reused row, which the inflate branch always sets.
        PostHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dravinex_post, parent, false);
            holder = new PostHolder();
            holder.authorView = convertView.findViewById(R.id.txtDraviNexPostAuthor);
            // The typeface is set once, at inflation, because it stays on the TextView when the
            // row is recycled.
            holder.authorView.setTypeface(DlsApp.typefaces.getRegularTypeface());
            holder.dateView = convertView.findViewById(R.id.txtDraviNexPostDate);
            holder.contentView = convertView.findViewById(R.id.txtDraviNexPostContent);
            holder.repliesView = convertView.findViewById(R.id.txtDraviNexPostReplies);
            convertView.setTag(holder);
        } else {
            holder = (PostHolder) convertView.getTag();
        }

        Group2 post = getItem(position);
        // A post without an author shows an empty name, and otherwise the name is written as
        // "first last".
        holder.authorView.setText(post.author == null ? ""
                : String.format("%s %s", post.author.firstName, post.author.lastName));
        holder.dateView.setText(post.date);
        holder.contentView.setText(post.content);
        if (showReplies) {
            // getQuantityString picks the plural form from replyCount and also formats that number
            // into it, so 1 and 5 can read differently, such as "1 reply" and "5 replies".
            holder.repliesView.setText(getContext().getResources()
                    .getQuantityString(R.plurals.dravinex_post_replies, post.replyCount, post.replyCount));
            holder.repliesView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden count takes up no space in the row.
            holder.repliesView.setVisibility(View.GONE);
        }

        return convertView;
    }
}

/*
 * Renders each homework comment as a list row with sender, text, date and an optional attachment
 * name that opens the attachment's link when tapped. The adapter keeps the same list it hands to
 * ArrayAdapter, so HomeworkCommentsFragment can append to comments and call notifyDataSetChanged
 * to show a new row.
 */
package app.homework.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.selmetec.dls.features.homework.HomeworkComment;
import com.selmetec.itacademy.R;

import java.util.List;

public class CommentAdapter extends ArrayAdapter<HomeworkComment> {
    /**
     * Same List instance the ArrayAdapter was built with, so adding to it changes the adapter's
     * count.
     */
    public List<HomeworkComment> comments;

    public CommentAdapter(Context context, List<HomeworkComment> list) {
        super(context, R.layout.item_homework_comment, list);
        this.comments = list;
    }

    @Override
    public View getView(int i2, View view, ViewGroup viewGroup) {
        View view2;
        // A given convertView is reused; text, background and icon visibility are then set on
        // every call for the current item.
        if (view == null) {
            view2 = LayoutInflater.from(getContext()).inflate(R.layout.item_homework_comment, viewGroup, false);
        } else {
            view2 = view;
        }
        final HomeworkComment item = this.comments.get(i2);
        ImageView imageView = (ImageView) view2.findViewById(R.id.item_comment_file);
        TextView textView = (TextView) view2.findViewById(R.id.item_comment_comment);
        textView.setText(this.comments.get(i2).comment);
        View view3 = (View) textView.getParent();
        TextView textView2 = (TextView) view2.findViewById(R.id.item_comment_sender);
        // Professor comments show the sender's name on almost_white, the user's own comments show
        // the homework_comment_me string on total_white; the colour is applied to the comment
        // text's parent view.
        if (item.isProfessor) {
            view3.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.almost_white));
            textView2.setText(item.enteredPerson);
        } else {
            view3.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.total_white));
            textView2.setText(R.string.homework_comment_me);
        }
        TextView textView3 = (TextView) view2.findViewById(R.id.item_comment_file_name);
        if (item.file != null) {
            imageView.setVisibility(View.VISIBLE);
            textView3.setText(item.file.name);
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The link is opened with a VIEW intent; when no app can handle it a toast
                        // is shown instead of letting ActivityNotFoundException escape.
                        CommentAdapter.this.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(item.file.link)));
                    } catch (ActivityNotFoundException unused) {
                        Toast.makeText(CommentAdapter.this.getContext(), R.string.error_message_no_app, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Without an attachment the icon is removed from the layout and the name text cleared.
            imageView.setVisibility(View.GONE);
            textView3.setText("");
        }
        ((TextView) view2.findViewById(R.id.item_comment_date)).setText(item.getDateCreated());
        return view2;
    }
}

/*
 * Each row is inflated once from item_chat_message and reused after that, and on every bind
 * getView looks up the row's three views by id and writes the Answer's fields into them.
 */
package app.dls.common.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.list.adapter.BaseListAdapter;
import app.model.Answer;

import com.selmetec.dls.ui.views.ChatHtmlTextView;
import com.selmetec.itacademy.R;

import java.util.List;

/**
 * Live chat rows. GetChatMessagesTask fills each Answer with the author's name in text, the
 * message (HTML) in type and its time in value.
 */
public class MessageAdapter extends BaseListAdapter<Answer> {

    public MessageAdapter(Context context, int resourceId, List<Answer> items) {
        super(context, resourceId, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; a recycled row already holds the same three views.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chat_message, parent, false);
        }
        // The HTML body is passed as "" when type is null, so setHtml never receives null.
        Answer message = getItem(position);
        ((TextView) convertView.findViewById(R.id.txtChatMessageUser)).setText(message.text);
        ((TextView) convertView.findViewById(R.id.txtChatMessageTime)).setText(message.value);
        ((ChatHtmlTextView) convertView.findViewById(R.id.txtChatMessageText)).setHtml(message.type == null ? "" : message.type);
        return convertView;
    }
}

/*
 * Each row is inflated once from item_chat_session and reused, and every bind writes the session's
 * two fields into the row's two TextViews, which are looked up by id.
 */
package app.dls.common.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.list.adapter.BaseListAdapter;
import app.model.Lesson;

import com.selmetec.itacademy.R;

import java.util.List;

/**
 * Chat session rows. GetChatSessionsTask puts the session's name in summary and its date in title.
 */
public class SessionsAdapter extends BaseListAdapter<Lesson> {

    public SessionsAdapter(Context context, int resourceId, List<Lesson> items) {
        super(context, resourceId, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is kept as it is, because the setText calls below overwrite both
        // fields.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chat_session, parent, false);
        }
        Lesson session = getItem(position);
        ((TextView) convertView.findViewById(R.id.txtChatSessionName)).setText(session.summary);
        ((TextView) convertView.findViewById(R.id.txtChatSessionDate)).setText(session.title);
        return convertView;
    }
}

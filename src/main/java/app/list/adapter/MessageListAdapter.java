/*
 * Builds a mailbox row for each CourseMessage: a sender photo or a placeholder, the sender, the
 * title rendered from HTML, and a short date. The sent date is parsed with the shared
 * CourseMessage.DATE_FORMAT in GMT+1. It is shown as a time for today's messages, otherwise as a
 * month abbreviation and a day, always in lower case. Unread messages get a bold text line, and
 * every view is reset on each call so recycled rows carry nothing over.
 */
package app.list.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.DateFormatter;
import app.model.CourseMessage;

import com.squareup.picasso.Picasso;

import com.selmetec.dls.DlsApp;
import com.selmetec.itacademy.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MessageListAdapter extends BaseListAdapter<CourseMessage> {

    public MessageListAdapter(Context context, int resourceId, List<CourseMessage> items) {
        super(context, resourceId, items);
    }

    public static class MessageHolder {
        public ImageView iconView;
        public TextView fromView;
        public TextView textView;
        public TextView timeView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message_list, parent, false);

            holder = new MessageHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.imgMailboxMessageItemIcon);

            holder.fromView = (TextView) convertView.findViewById(R.id.txtMailboxMessageItemFrom);
            holder.fromView.setTypeface(DlsApp.typefaces.getRegularTypeface());

            holder.textView = (TextView) convertView.findViewById(R.id.txtMailboxMessageItemText);
            holder.textView.setTypeface(DlsApp.typefaces.getLightTypeface());

            holder.timeView = (TextView) convertView.findViewById(R.id.txtMailboxMessageItemTime);
            holder.timeView.setTypeface(DlsApp.typefaces.getRegularTypeface());

            convertView.setTag(holder);
        } else {
            holder = (MessageHolder) convertView.getTag();
        }

        CourseMessage msg = getItem(position);

        String url = msg.fromPhoto;

        // Only spaces are encoded, e.g. "a b.png" becomes "a%20b.png"; other characters pass
        // unchanged.
        if (url != null && url.length() > 0) {
            url = url.replaceAll(" ", "%20");
            // With a null callback, load success or failure is not reported back to this code.
            Picasso.get().load(url).into(holder.iconView, null);
        } else {
            holder.iconView.setImageResource(R.drawable.no_profile_image);
        }
        // An empty sender falls back to the title; from must be non-null, since length() is called
        // on it.
        if (msg.from.length() > 0) {
            holder.fromView.setText(msg.from);
        } else {
            holder.fromView.setText(msg.title);
        }
        // The title is parsed as HTML, so tags become formatting and entities become characters.
        holder.textView.setText(Html.fromHtml(msg.title));

        // today's messages show the time, older ones the month and day
        String listDate;
        if (msg.sentDate != null && msg.sentDate.length() != 0) {
            try {
                // DATE_FORMAT is static and shared, and its time zone is set before every parse,
                // so the string is always read as GMT+1 wall time.
                CourseMessage.DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+1:00"));
                Date date = CourseMessage.DATE_FORMAT.parse(msg.sentDate);
                Date now = new Date();
                // Today is tested by comparing both dates as yyyyMMdd strings, so 23:59 on one day
                // and 00:01 on the next differ despite being two minutes apart.
                if (DateFormatter.format("yyyyMMdd", date.getTime()).contentEquals(DateFormatter.format("yyyyMMdd", now.getTime()))) {
                    listDate = DateFormatter.format("HH:mm", date.getTime());
                } else if (DlsApp.monthNames != null) {
                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+1:00"));
                    calendar.setTime(date);
                    int month = calendar.get(Calendar.MONTH);
                    listDate = DlsApp.monthNames[month].substring(0, 3) + " " + DateFormatter.format("dd", date.getTime());
                } else {
                    // Without loaded month names, the MMM dd pattern supplies the abbreviation.
                    listDate = DateFormatter.format("MMM dd", date.getTime());
                }
                // All three forms are lowercased, e.g. "Jan 07" becomes "jan 07".
                listDate = listDate.toLowerCase();
            } catch (ParseException e) {
                // A parse failure is logged and leaves the date slot blank.
                Log.e(CourseMessage.TAG, "toMsgListDate: ", e);
                listDate = "";
            }
        } else {
            listDate = "";
        }
        holder.timeView.setText(listDate);
        // Read messages use normal weight and unread ones bold; this is set on each call, so a
        // recycled row does not keep the previous message's style.
        holder.textView.setTypeface(DlsApp.typefaces.getLightTypeface(), msg.read ? Typeface.NORMAL : Typeface.BOLD);

        return convertView;
    }
}

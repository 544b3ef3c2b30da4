/*
 * Displays one message passed in the intent, with the sender's photo and name, the sent date, the
 * subject and HTML content, and offers reply and delete. onCreate fills the views and hides the
 * button bar for system messages and for folder ids 1, 3 and 4. onResume fetches the content with
 * MessageContentTask when it arrived empty. Reply opens MessageComposeActivity in reply mode, and
 * delete asks for confirmation through DeleteDialogListener. Back and home set result 17 and
 * DeleteTask sets 16 after deleting, and MailboxActivity reloads its list on either.
 */
package com.selmetec.dls.features.mailbox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.DlsBaseActivity;
import app.model.CourseMessage;
import app.elearning.task.DeleteMessageTask;
import app.elearning.task.MessageLoadTask;
import app.api.DateFormatter;
import app.mailbox.ui.DeleteDialogListener;
import app.mailbox.ui.DismissDialogListener;

import com.squareup.picasso.Picasso;

import com.selmetec.dls.DlsApp;
import com.selmetec.itacademy.R;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class MessageViewActivity
    extends DlsBaseActivity
    implements View.OnClickListener
{
    public static final int defaultValue = 0;
    /**
     * Read from the "message" extra in onCreate; onClick and onResume read its fields later.
     */
    public CourseMessage message;

    @Override
    public boolean onCreateOptionsMenu(Menu paramMenu)
    {
        getMenuInflater().inflate(R.menu.activity_message_view, paramMenu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_msg_view_delete:
                // Nothing is deleted here; the dialog only hands the choice to
                // DeleteDialogListener, and "no" just dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.app_name));
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setMessage(getString(R.string.msg_view_confirm_delete));
                builder.setPositiveButton(getString(R.string.yes), new DeleteDialogListener(this));
                builder.setNegativeButton(getString(R.string.no), DismissDialogListener.INSTANCE);
                builder.show();
                break;
            case android.R.id.home:
                // Result 17 tells MailboxActivity the viewer closed, and it reloads its list.
                setResult(17);
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.layoutMessageViewReplyBtn)
        {
            Intent intent = new Intent(MessageViewActivity.this, MessageComposeActivity.class);
            intent.putExtra("action", "reply");
            // Putting a null course makes the compose screen fall back to "course_list", which is
            // not passed here, so its course list stays empty.
            intent.putExtra("course", (Serializable) null);
            intent.putExtra("original_msg_id", message.id);
            intent.putExtra("original_msg_title", message.title);
            intent.putExtra("original_msg_from", message.from);
            intent.putExtra("original_msg_course_name", message.course);
            MessageViewActivity.this.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_view);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            String messageFolder = bundle.getString("message_folder");
            setTitle(messageFolder);
            int messageFolderId = bundle.getInt("message_folder_id");
            message = (CourseMessage)bundle.getSerializable("message");
            if (message != null)
            {
                // Among MailboxActivity's folder ids 0, 1, 3 and 4, only folder 0 keeps the reply
                // button bar, and then only for non-system messages.
                if ((message.isSystem) || ((messageFolderId == 3) || (messageFolderId == 4)) || (messageFolderId == 1)) {
                    findViewById(R.id.layoutMessageViewBtnbar).setVisibility(View.GONE);
                }
                String imageUrl = message.fromPhoto;
                if ((imageUrl != null) && (imageUrl.length() > 0))
                {
                    // Spaces are encoded for the URL; for example, "a b.jpg" becomes "a%20b.jpg".
                    String imageUrl1 = message.fromPhoto.replaceAll(" ", "%20");
                    ImageView imgProfileImage = (ImageView)findViewById(R.id.imgMessageViewProfileImage);
                    Picasso.get().load(imageUrl1).into(imgProfileImage, null);
                }
            }
            TextView txtMessageViewFullName = (TextView)findViewById(R.id.txtMessageViewFullName);
            txtMessageViewFullName.setText(message.from);
            txtMessageViewFullName.setTypeface(DlsApp.typefaces.getRegularTypeface());
            TextView txtMessageViewSentDate = (TextView)findViewById(R.id.txtMessageViewSentDate);
            CourseMessage sentMessage = message;
            String sentDate = sentMessage.sentDate;
            String sentDateText;
            if (sentDate != null && sentDate.length() != 0)
            {
                try
                {
                    // DATE_FORMAT is a static field of CourseMessage, so setting its zone here
                    // also affects every later parse through that formatter.
                    CourseMessage.DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+1:00"));
                    Date date = CourseMessage.DATE_FORMAT.parse(sentMessage.sentDate);
                    String formatted;
                    if (DlsApp.monthNames == null) {
                        // Without the app's month names, the platform's month abbreviation is used
                        // in the same layout.
                        formatted = DateFormatter.format("dd. MMM yyyy. - HH:mm", date.getTime());
                    }
                    else
                    {
                        // month name comes from the app's own list
                        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+1:00"));
                        calendar.setTime(date);
                        int month = calendar.get(Calendar.MONTH);
                        // The calendar's zero-based month picks the name; for example, month index
                        // 2 reads monthNames[2] and keeps its first three characters between the
                        // day and the year.
                        formatted = DateFormatter.format("dd.", date.getTime()) + " " + DlsApp.monthNames[month].substring(0, 3) + " "
                                + DateFormatter.format("yyyy. - HH:mm", date.getTime());
                    }
                    // The whole text is lowercased, so the month abbreviation appears in lower
                    // case.
                    sentDateText = formatted.toLowerCase();
                }
                catch (ParseException e)
                {
                    Log.e(CourseMessage.TAG, "toMsgViewDate: ", e);
                    // An unparseable date leaves the field empty instead of failing the screen.
                    sentDateText = "";
                }
            }
            else
            {
                sentDateText = "";
            }
            txtMessageViewSentDate.setText(sentDateText);
            TextView txtMessageViewSubject = (TextView)findViewById(R.id.txtMessageViewSubject);
            txtMessageViewSubject.setText(Html.fromHtml(message.title));
            txtMessageViewSubject.setTypeface(DlsApp.typefaces.getLightTypeface());
            TextView txtMessageViewContent = (TextView)findViewById(R.id.txtMessageViewContent);
            // Makes links in the HTML content clickable; without it, the links would display but
            // not respond to taps.
            txtMessageViewContent.setMovementMethod(LinkMovementMethod.getInstance());
            txtMessageViewContent.setText(Html.fromHtml(message.content));
            txtMessageViewContent.setTypeface(DlsApp.typefaces.getLightTypeface());
        }
        findViewById(R.id.layoutMessageViewReplyBtn).setOnClickListener(this);
    }

    @Override
    public void onBackPressed()
    {
        setResult(17);
        finish();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // the content is loaded separately when the message arrived without it
        if ((this.message.content == null) || (this.message.content.length() == 0)) {
            // Reruns on every resume while the content is still empty, so returning to the screen
            // tries again.
            new MessageContentTask().execute(new CourseMessage[]{ this.message });
        }
    }

    public class DeleteTask
        extends DeleteMessageTask
    {
        @Override
        public void onPostExecute(Object result)
        {
            super.onPostExecute(result);
            // Result 16 tells MailboxActivity that the message was deleted, and it reloads the
            // folder.
            setResult(16);
            finish();
        }

        @Override
        public Context getContext()
        {
            return MessageViewActivity.this;
        }
    }

    public class MessageContentTask
        extends MessageLoadTask
    {
        @Override
        public void onPostExecute(CourseMessage msg)
        {
            super.onPostExecute(msg);
            ((TextView) findViewById(R.id.txtMessageViewContent)).setText(Html.fromHtml(msg.content));
            // The loaded copy can mark the message as a system message, which hides the reply bar
            // even if onCreate left it visible.
            if (msg.isSystem) {
                findViewById(R.id.layoutMessageViewBtnbar).setVisibility(View.GONE);
            }
        }

        @Override
        public Context getContext()
        {
            return MessageViewActivity.this;
        }
    }
}

/*
 * Builds rows of MessageListAdapter for three messages and reads their sender and time fields.
 * Each lookup makes a fresh adapter and inflates a row with no recycled view. The messages are one
 * sent now (written in the server's GMT+1 format), one with no sender and an older date, and one
 * with an empty date.
 */
package app.list.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.api.DateFormatter;
import app.model.CourseMessage;

import com.selmetec.itacademy.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A mailbox row: the sender, or the title when there is none; the time for today's messages, month and day for older ones. */
@RunWith(RobolectricTestRunner.class)
public class MessageListAdapterTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Every message gets the same title, so a row without a sender can be recognised by showing it.
   */
  private static CourseMessage message(String from, String sentDate, boolean read) {
    CourseMessage message = new CourseMessage();
    message.from = from;
    message.title = "Exam dates";
    message.sentDate = sentDate;
    message.read = read;
    return message;
  }

  private TextView field(List<CourseMessage> messages, int position, int id) {
    MessageListAdapter adapter = new MessageListAdapter(context, R.layout.item_message_list, messages);
    // A null convertView makes getView inflate a new row. The FrameLayout only serves as the
    // parent for layout parameters.
    return adapter.getView(position, null, new FrameLayout(context)).findViewById(id);
  }

  @Test
  public void rowShowsSenderOrTitleAndTheDateByAge() {
    SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    // The current instant is written as text in GMT+1, the zone the adapter's parser is set to
    // below, so reading it back gives the same time.
    server.setTimeZone(TimeZone.getTimeZone("GMT+1:00"));
    Date now = new Date();
    List<CourseMessage> messages = new ArrayList<>();
    messages.add(message("Ana Teacher", server.format(now), false));
    messages.add(message("", "2025-03-05 10:00:00", true));
    messages.add(message("Ana Teacher", "", true));

    assertEquals("Ana Teacher", field(messages, 0, R.id.txtMailboxMessageItemFrom).getText().toString());
    // DATE_FORMAT is a static field shared by all messages. It is set to GMT+1 before any time is
    // read, and the setting stays in effect for later code in the same process.
    CourseMessage.DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+1:00"));
    // Today's message shows only hours and minutes, as DateFormatter.format with HH:mm gives them
    // for the same instant.
    assertEquals(DateFormatter.format("HH:mm", now.getTime()),
        field(messages, 0, R.id.txtMailboxMessageItemTime).getText().toString());

    assertEquals("Exam dates", field(messages, 1, R.id.txtMailboxMessageItemFrom).getText().toString());
    // The older message shows the lower-case short month and the day.
    assertEquals("mar 05", field(messages, 1, R.id.txtMailboxMessageItemTime).getText().toString());

    // An empty date string gives an empty time field.
    assertEquals("", field(messages, 2, R.id.txtMailboxMessageItemTime).getText().toString());
  }
}

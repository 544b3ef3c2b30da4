/*
 * Checks how the app turns a server reply into values the screens use. Gson builds the generic
 * reply wrappers from JSON text through TypeTokens. Each reply or failure is pushed into an
 * anonymous BaseCallback that records its outcome in a shared list, so the assertions read the
 * outcomes in call order. JsonUtil's fallback values and the two date text formats are checked on
 * plain inputs with no callback involved.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.model.Timestamp;
import app.util.JsonUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmetec.itacademy.R;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/** How a server answer is read: the result wrappers, BaseCallback's outcomes, JsonUtil and the date texts. */
@RunWith(RobolectricTestRunner.class)
public class ServerAnswerTest {
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * Outcomes in arrival order: index 0 belongs to the first onResponse call below.
   */
  private final List<String> seen = new ArrayList<>();

  /**
   * Each outcome becomes one string, "ok " plus the result or "error " plus resource id and
   * message, so a single assertEquals checks both the id and the text.
   */
  private final BaseCallback<String> callback = new BaseCallback<String>(context) {
    @Override public void onError(int errorMessageResId, String errorMessage, Throwable exception) {
      seen.add("error " + errorMessageResId + " " + errorMessage);
    }

    @Override public void onSuccess(String result) {
      seen.add("ok " + result);
    }
  };

  /**
   * The anonymous TypeToken subclass keeps the String type argument that erasure would drop from a
   * class literal, so Gson fills result as a String.
   */
  private static ApiResult<String> result(String json) {
    return new Gson().fromJson(json, new TypeToken<ApiResult<String>>() { }.getType());
  }

  @Test
  public void baseCallbackUnwrapsTheResultOrReportsWhyNot() {
    // The Call argument is null in every call here, so these checks hold only while the callback
    // reads nothing but the Response or the Throwable.
    callback.onResponse(null, Response.success(result("{\"result\":\"data\"}")));
    callback.onResponse(null, Response.success(result("{\"error\":{\"no\":7,\"message\":\"Wrong password\"}}")));
    callback.onResponse(null, Response.success(result("{\"result\":null}")));
    callback.onFailure(null, new ConnectException());
    callback.onFailure(null, new JsonSyntaxException("bad"));
    assertEquals("ok data", seen.get(0));
    // A server error comes with resource id 0 and a message built as "#", the error number, a
    // newline and the server text: number 7 and "Wrong password" give "#7\nWrong password".
    assertEquals("error 0 #7\nWrong password", seen.get(1));
    // A reply whose result is null and which has no error counts as unknown, reported with both
    // the resource id and its string.
    assertEquals("error " + R.string.error_unknown + " " + context.getString(R.string.error_unknown), seen.get(2));
    // A ConnectException maps to the connection message, while the JsonSyntaxException after it
    // maps to the data message.
    assertEquals("error " + R.string.error_message_internet_connection + " "
        + context.getString(R.string.error_message_internet_connection), seen.get(3));
    assertEquals("error " + R.string.error_message_data + " " + context.getString(R.string.error_message_data), seen.get(4));
  }

  @Test
  public void envelopeCarriesTheServiceFlagsAndData() {
    ApiEnvelope<String> envelope = new Gson().fromJson(
        "{\"result\":{\"greska\":true,\"poruka\":\"Not allowed\",\"response\":\"x\"}}",
        new TypeToken<ApiEnvelope<String>>() { }.getType());
    // greska is read into hasError, poruka into message and response into data; responseText stays
    // null because the JSON has nothing for it.
    assertTrue(envelope.result.hasError);
    assertEquals("Not allowed", envelope.result.message);
    assertEquals("x", envelope.result.data);
    assertNull(envelope.result.responseText);
  }

  @Test
  public void jsonUtilGivesItsDefaultsForMissingNullAndWrongValues() throws Exception {
    JSONObject json = new JSONObject("{\"n\":null,\"text\":\"abc\",\"flag\":true,\"secs\":1000}");
    // Fallbacks: -1 for a missing or non-numeric number, "" for a JSON null text, false for a
    // value that is not a boolean.
    assertEquals(-1, JsonUtil.getLong(json, "missing"));
    assertEquals(-1, JsonUtil.getInt(json, "text"));
    assertEquals("", JsonUtil.getString(json, "n"));
    assertFalse(JsonUtil.getBoolean(json, "text"));
    assertTrue(JsonUtil.getBoolean(json, "flag"));
    // getTimestamp reads seconds and multiplies by 1000: 1000 seconds become 1,000,000
    // milliseconds.
    assertEquals(1_000_000L, JsonUtil.getTimestamp(json, "secs").time);
  }

  @Test
  public void datesAreShownInTheAppsFormats() {
    // An ISO date-time is shown as day, month and year joined by dots; text that does not parse
    // comes back unchanged, and null gives "".
    assertEquals("05.03.2024", DateFormatter.formatDate("2024-03-05T10:15:00"));
    assertEquals("soon", DateFormatter.formatDate("soon"));
    assertEquals("", DateFormatter.formatDate(null));
    // GregorianCalendar months count from 0, so JANUARY is month 0; formatForDisplay gives the
    // lower-case short month and the day.
    long noon = new java.util.GregorianCalendar(2020, java.util.Calendar.JANUARY, 15, 12, 0).getTimeInMillis();
    assertEquals("jan 15", new Timestamp(noon).formatForDisplay());
  }
}

/*
 * Provides the shared plumbing for background server calls. A subclass builds a query URL that
 * carries the stored key from getPreferenceKey() and a counter from nextRequestId(), then passes
 * it to fetchBody(). fetchBody() sends a GET, or a POST when a form is given, joins the response
 * lines and strips the JSONP wrapper named by getCallbackName(). The subclass then parses the
 * returned string with org.json. Every task instance shares the static request counter and the
 * lazily created TaskModels session, and failed requests come back as a null body rather than an
 * exception.
 */
package app.elearning.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.selmetec.dls.DlsApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for server calls. Each call builds a URL with the stored key and a request id, reads
 * the body with the JSONP wrapper removed, and parses it.
 */
public abstract class ApiTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
  public static final String TAG = ApiTask.class.getSimpleName();
  /**
   * Shared by every task. It is incremented before it is read, so the first id sent is 1.
   */
  public static int requestId = 0;
  /**
   * Filled by subclasses from the server's error text. It stays null unless a subclass sets it.
   */
  public String errorMessage;
  public static TaskModels taskModels;

  /**
   * Supplied by each concrete task. It is used for the preferences file, the application object
   * and, in the upload task, the API manager.
   */
  public abstract Context getContext();

  public DlsApp getApp() {
    return (DlsApp) getContext().getApplicationContext();
  }

  public String fetchBody(String urlString) {
    return fetchBody(urlString, null);
  }

  /**
   * With a form, the call is a POST that carries it in the body (a password has no place in a URL).
   */
  public String fetchBody(String urlString, String form) {
    String body = null;
    HttpURLConnection connection = null;
    try {
      URL url = new URL(urlString);
      connection = (HttpURLConnection) url.openConnection();
      connection.setRequestMethod(form == null ? "GET" : "POST");
      if (form != null) {
        // Output must be enabled before getOutputStream() is called, or the form body cannot be
        // written.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(form.getBytes(StandardCharsets.UTF_8));
        out.close();
      }

      StringBuilder response = new StringBuilder();
      // readLine() drops line terminators, so a body that spans several lines is joined into one
      // string with no newlines.
      BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
      String line;
      while ((line = rd.readLine()) != null) {
        response.append(line);
      }
      rd.close();
      body = response.toString();
      // Stripping here means callers receive plain JSON text when the server used the wrapper.
      body = stripJsonpWrapper(body);
    } catch (IOException e) {
      Log.e(TAG, "getDlsResponseBody: ", e);
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }

    return body;
  }

  /**
   * Strips only when both the prefix and the suffix match; otherwise the text is returned
   * unchanged. With the default name, "\r\njsonpCallback({"a":1});" first loses the leading CRLF,
   * then the 14-character prefix and the final two characters, leaving {"a":1}. Calling it on text
   * that is already stripped returns that text as it is.
   */
  public final String stripJsonpWrapper(String helloStr) {
    String jsonPName = getCallbackName();
    if (helloStr != null) {
      if (helloStr.startsWith("\r\n")) {
        helloStr = helloStr.substring(2);
      }
      if (helloStr.startsWith(jsonPName + "(") && helloStr.endsWith(");")) {
        helloStr = helloStr.substring((jsonPName + "(").length(), helloStr.length() - 2);
      }
    }
    return helloStr;
  }

  /**
   * Override point for endpoints that use a different wrapper name; the live class task overrides
   * it.
   */
  public String getCallbackName() {
    return "jsonpCallback";
  }

  public int nextRequestId() {
    ++requestId;
    return requestId;
  }

  public String getPreferenceKey() {
    // Reads the "web_preferences" file. If the key was never saved, this returns an empty string,
    // and that empty value is placed in the URL as it is.
    SharedPreferences prefs = getContext().getSharedPreferences("web_preferences", Context.MODE_PRIVATE);
    String PREFERENCE_KEY = prefs.getString("web_preferences_pk", "");
    return PREFERENCE_KEY;
  }

  // Query values are URL-encoded so user text cannot break or extend the request
  protected static String encodeQueryValue(String value) {
    if (value == null) {
      return null;
    }
    try {
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      return value;
    }
  }

  /**
   * The returned object's json is set from the "result" field alone. When that field reads
   * "false", json is null; otherwise it is the result object. A missing field, or any JSON error
   * (which is logged), leaves the object as it was constructed.
   */
  public LoginResult parseResponse(String dlsResponse) {
    final LoginResult dlsLoginResult = new LoginResult();
    try {
      String body = stripJsonpWrapper(dlsResponse);
      if (body != null && body.length() > 0) {
        JSONObject response = new JSONObject(body);
        if (response.has("id")) {
          Object objectId = response.get("id");
          if (objectId instanceof JSONObject) {
            JsonUtil.getInt(response, "id");
          } else if (objectId instanceof JSONArray) {
            JSONArray array = (JSONArray) objectId;
            int size = array.length();
            if (size > 0) {
              Object o = array.get(0);
              String str = (String) o;
              Integer.parseInt(str);
            }
          } else if (objectId instanceof String) {
            String id = (String) objectId;
            Integer.parseInt(id);
          }
        }
        if (response.has("time")) {
          JsonUtil.getInt(response, "time");
        }
        if (response.has("result")) {
          String result = response.getString("result");
          if (result.equalsIgnoreCase("false")) {
            dlsLoginResult.json = null;
            response.getString("error");
          } else {
            // getJSONObject() throws when result is not an object, and the catch below handles
            // that.
            dlsLoginResult.json = response.getJSONObject("result");
          }
        }
      }
    } catch (JSONException e) {
      Log.e(TAG, "getDlsResponse: ", e);
    }
    return dlsLoginResult;
  }

  /**
   * Created on the first call and reused afterwards. Subclasses use it as the enclosing instance
   * when they create TaskModels inner classes.
   */
  public static TaskModels getSession() {
    if (taskModels == null) {
      taskModels = new TaskModels();
    }
    return taskModels;
  }
}

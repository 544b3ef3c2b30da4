/*
 * Sends a support email through the RPC endpoint and returns Boolean true only when the reply's
 * "result" is true. The Option's label, value and id fill the first three positional params,
 * followed by the fixed "Android". A null body, a parse error, or a false or missing result all
 * yield false.
 */
package app.elearning.task;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.Option;

public abstract class SendEmailTask extends ApiTask {
    public final static String TAG13 = SendEmailTask.class.getSimpleName();

    @Override
    public Object doInBackground(Object[] params) {
        // params must be an Option array; only the first element is used.
        Option option = ((Option[])params)[0];
        boolean success = false;
        StringBuilder url = new StringBuilder();
        url.append("https://www.lms.example/service/RPCHandler.php");
        url.append("?data[method]=KontaktServis.sendEmailToSupport")
                .append("&data[licence][]=")
                .append("&data[licence][]=").append(getPreferenceKey())
                .append("&data[id][]=").append(nextRequestId())
                .append("&data[params][]=").append(option.label)
                .append("&data[params][]=").append(option.value)
                .append("&data[params][]=").append(option.id)
                .append("&data[params][]=").append("Android");
        String body = fetchBody(url.toString());
        if (body != null) {
            try {
                JSONObject json = new JSONObject(body);
                // getBoolean also accepts the string "true". A non-boolean result throws and is
                // logged, which leaves success false.
                if (!json.isNull("result") && json.getBoolean("result"))
                    success = true;
            } catch (JSONException e) {
                Log.e(TAG13, "doInBackground: ", e);
            }
        }
        return success;
    }

    @Override
    public String getCallbackName() {
        return "jsonpCallbackSendEmail";
    }
}

/*
 * Signs a user in through JsonLogin.loginUser, copies the returned account fields onto the Profile
 * passed in, and stores the key and token state in SharedPreferences. doInBackground returns the
 * parsed LoginResult. onPostExecute then replaces the session's profile with this user and saves
 * it when logged in. The user field links the two phases, so doInBackground must run before
 * onPostExecute reads it.
 */
package app.elearning.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.selmetec.dls.DlsApp;
import com.selmetec.itacademy.R;

import app.model.Profile;
import app.support.StringBuilders;
import app.util.JsonUtil;

import org.json.JSONObject;

public abstract class LoginUserTask extends ApiTask {
    public Profile user;

    @SuppressLint({"CommitPrefEdits", "ApplySharedPref"})
    public Object doInBackground(Object[] params) {
        // params must hold a Profile whose username and password are set; the same object is
        // updated and later placed in the session.
        user = ((Profile[]) params)[0];

        // Call request and read response
        StringBuilder uri = StringBuilders.startQuery("https://www.rpc-portal.example/dl/service/RPCHandler.php",
                        "?data[method]=JsonLogin.loginUser&data[licence][]=&data[licence][]=false&data[id][]=")
                .append(nextRequestId());

        // The sign-in goes in a form body, so the password stays out of the URL
        String body = fetchBody(uri.toString(), "data[params][]=" + Uri.encode(user.username)
                + "&data[params][]=" + Uri.encode(user.password));

        // Read response
        LoginResult jsonHolder = parseResponse(body);
        JSONObject json = jsonHolder.json;
        if (null == json) {
            // A failed or unparseable login leaves pk null, while the other profile fields keep
            // what the caller set.
            user.pk = null;
        } else {
            user.email = JsonUtil.getString(json, "Email");
            user.firstName = JsonUtil.getString(json, "Ime");
            user.lastName = JsonUtil.getString(json, "Prezime");
            user.uid = JsonUtil.getString(json, "UID");
            JsonUtil.getString(json, "lang");
            user.courseStartDate = json.optString("DatumPocetkaNastave", "");
            user.codexAccepted = json.optInt("PrihvatioKodeks", 0);
            json.optInt("IDNivoPristupa", 0);
            String oldPk = JsonUtil.getString(json, "pk");
            user.pk = oldPk;

            // Save PK
            SharedPreferences preferences2 = getContext().getSharedPreferences("web_preferences", Context.MODE_PRIVATE);
            // commit writes synchronously before the method continues; the annotation silences the
            // lint checks for using commit.
            preferences2.edit().putString("web_preferences_pk", user.pk).commit();

            // Check if user has changed the token should be resent
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            boolean sent = prefs.getBoolean(getContext().getString(R.string.preferences_token_sent), false);
            String prefUserUid = prefs.getString(getContext().getString(R.string.preferences_user_uid), "");
            boolean tokenSent;
            // The token-sent flag survives only when the same account signs in again. For example,
            // stored uid A with sent true followed by a login as B stores B with sent false.
            if (prefUserUid.equals(user.uid)) {
                tokenSent = sent;
            } else {
                tokenSent = false;
            }

            // Reset token sent status and store current user UID to preferences
            prefs.edit().putString(getContext().getString(R.string.preferences_user_uid), user.uid).putBoolean(getContext().getString(R.string.preferences_token_sent), tokenSent).commit();
        }

        return jsonHolder;
    }

    public void onPostExecute(LoginResult result) {
        super.onPostExecute(result);

        DlsApp application = getApp();

        // Logout old user
        application.getSession().clear();

        // Store user parsed from response
        application.getSession().profile = user;

        // Persist user
        if (user.isLoggedIn()) {
            application.saveUser(user);
        }
    }

    @Override
    public void onPostExecute(Object result) {
        // This override casts to LoginResult and delegates, so the result must be the LoginResult
        // returned by doInBackground.
        onPostExecute((LoginResult) result);
    }
}

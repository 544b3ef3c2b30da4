/*
 * Registers the device push token with the server after login, at most once per user and token
 * pair. Progress is tracked in default shared preferences: the saved uid, the last token that was
 * sent and a sent flag. If a different token was stored earlier, a delete request for the old
 * token goes out first, then a registration request for the new one. The new token and the flag
 * are saved only on success.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import app.api.ApiManager;
import app.elearning.task.ApiTask;

import com.selmetec.dls.features.WebApi;
import com.selmetec.itacademy.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.ArrayList;

/**
 * After user is logged in, we send unique FCM_TOKEN to server.
 *
 */
public final class DlsLoginTask extends ApiTask<String, Void, Void> {

    public final Context context;
    public final String uid;

    @Override
    protected Void doInBackground(String... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        String token = params[0];
        Intrinsics.checkNotNull(token);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Starts from the stored flag, which defaults to false on first run.
        boolean tokenSent = sp.getBoolean(context.getString(R.string.preferences_token_sent), false);
        SharedPreferences.Editor editor = sp.edit();
        String savedUid = sp.getString(context.getString(R.string.preferences_user_uid), "");
        // A different user resets the flag, so the token is sent again for the new uid. The uid is
        // stored at once, whatever the network outcome.
        if (!Intrinsics.areEqual(savedUid, uid)) tokenSent = false;
        editor.putString(context.getString(R.string.preferences_user_uid), uid);
        editor.commit();
        String oldToken = sp.getString(context.getString(R.string.preferences_token), "");
        Intrinsics.checkNotNull(oldToken);
        // Despite its name, tokenAvailable is true when no token is stored. newToken is true only
        // when a stored token exists and differs from the incoming one. For example, stored ""
        // gives false, while stored "A" with incoming "B" gives true.
        boolean tokenAvailable = oldToken.length() == 0;
        boolean newToken = !tokenAvailable && !Intrinsics.areEqual(oldToken, token);
        if (newToken) tokenSent = false;
        if (!tokenSent) {
            // The old token is deleted first. If that fails, the failure is only logged and
            // registration still goes ahead.
            if (newToken) {
                try {
                    ArrayList<FcmTokenRequest.Params> list = new ArrayList<>(1);
                    list.add(new FcmTokenRequest.Params(1, oldToken, null, 4));
                    WebApi api = ApiManager.getInstance(context).getWebApi();
                    String pk = getPreferenceKey();
                    Intrinsics.checkNotNullExpressionValue(pk, "pk()");
                    api.sendFcmToken(new FcmTokenRequest(0, new FcmTokenRequest.Licence(null, pk, 1), null, list, 5)).execute();
                } catch (IOException e) {
                    Log.e("DlsLoginTask", "FcmToken", e);
                }
            }
            try {
                ArrayList<FcmTokenRequest.Params> list = new ArrayList<>(1);
                // Mask 5 sets bit 1, which forces delete to 0, and bit 4, which sets type to
                // "android". So this is a registration, not a deletion.
                list.add(new FcmTokenRequest.Params(0, token, null, 5));
                WebApi api = ApiManager.getInstance(context).getWebApi();
                String pk = getPreferenceKey();
                Intrinsics.checkNotNullExpressionValue(pk, "pk()");
                api.sendFcmToken(new FcmTokenRequest(0, new FcmTokenRequest.Licence(null, pk, 1), null, list, 5)).execute();
                // Any call that completes without an IOException counts as sent, because the
                // response is never checked.
                tokenSent = true;
            } catch (IOException e) {
                Log.e("DlsLoginTask", "FcmToken", e);
            }
        }
        // The token is stored only after a successful send. A failed run therefore leaves the flag
        // false and retries on the next login.
        if (tokenSent) {
            editor.putString(context.getString(R.string.preferences_token), token);
        }
        editor.putBoolean(context.getString(R.string.preferences_token_sent), tokenSent);
        editor.commit();
        return null;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public DlsLoginTask(Context ctx, String uid) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(uid, "uid");
        context = ctx;
        this.uid = uid;
    }

}

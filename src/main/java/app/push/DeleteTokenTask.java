/*
 * Background task that clears all default shared preferences and then asks the server to delete
 * one push token. The token is passed as the first parameter. The request goes through
 * WebApi.sendFcmToken with delete set to 1 and type "android". An IOException is logged and
 * otherwise ignored.
 */
package app.push;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import app.api.ApiManager;
import app.elearning.task.ApiTask;

import com.selmetec.dls.features.WebApi;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

public final class DeleteTokenTask extends ApiTask<String, Void, Void> {

    public final Context context;

    /**
     * @param params token
     */
    @Override
    protected Void doInBackground(String... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        String oldToken = params[0];
        Intrinsics.checkNotNull(oldToken);
        // commit writes synchronously. The preferences are already wiped before the request
        // starts, and they stay wiped if the request fails.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        try {
            WebApi api = ApiManager.getInstance(context).getWebApi();
            String pk = getPreferenceKey();
            Intrinsics.checkNotNullExpressionValue(pk, "pk()");
            // Licence mask 1 sets its "0" field to "". Params mask 4 keeps delete as 1 and sets
            // type to "android". Request mask 5 sets id to 1 and uses the default method name.
            FcmTokenRequest.Licence licence = new FcmTokenRequest.Licence(null, pk, 1);
            List list = kotlin.collections.CollectionsKt.listOf(new FcmTokenRequest.Params(1, oldToken, null, 4));
            // execute runs the call synchronously on this background thread. The response is not
            // inspected.
            api.sendFcmToken(new FcmTokenRequest(0, licence, null, list, 5)).execute();
        } catch (IOException e) {
            Log.e("DeleteTokenTask", "delete old token", e);
        }
        return null;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public DeleteTokenTask(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        context = ctx;
    }
}

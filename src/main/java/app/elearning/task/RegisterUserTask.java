/*
 * Registers a new account in three steps and returns an Integer status. It checks that the
 * username is free with JsonLogin.checkUsername, submits the registration through the Retrofit web
 * API, then signs in with JsonLogin.loginUser to fill the profile and its pk. Each step runs only
 * when the previous one succeeded. onPostExecute puts the user into the app session whatever the
 * status and saves it when logged in.
 */
package app.elearning.task;

import android.net.Uri;
import android.util.Log;

import app.api.ApiManager;
import app.model.Profile;
import app.support.StringBuilders;
import app.util.JsonUtil;

import com.selmetec.dls.DlsApp;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public abstract class RegisterUserTask extends ApiTask {
    public static final String TAG9 = RegisterUserTask.class.getSimpleName();
    public Profile user;

    public Object doInBackground(Object[] params) {
        user = ((Profile[]) params)[0];
        // pk is cleared first so that any key already on the passed profile does not survive a
        // failed registration.
        user.pk = null;

        // Call request
        String url = "https://www.rpc-portal.example/dl/service/RPCHandler.php"
                + "?data[method]=JsonLogin.checkUsername"
                + "&data[licence][]="
                + "&data[id][]=" + nextRequestId()
                + "&data[params][0][username]=" + Uri.encode(user.username);
        String body = fetchBody(url);

        // Init
        int result = 1;
        LoginResult jsonHolder = parseResponse(body);
        JSONObject json = jsonHolder.json;

        // Parse
        if (null != json) {
            if (1 == JsonUtil.getIntOrDefault(json, "free", 0)) {

                // Register the new user
                ApiManager api = ApiManager.getInstance(getContext());
                // execute runs the Retrofit call synchronously on this thread;
                // notificationsEnabled is sent as 1 or 0.
                Call<ResponseBody> call = api.getWebApi().registerUser(
                        "JsonLogin.registerUser", "", 1, user.firstName, user.lastName,
                        user.username, user.email, user.password, user.notificationsEnabled ? 1 : 0, "ita");
                try {
                    Response<ResponseBody> response = call.execute();
                    if (response.isSuccessful()) {
                        ResponseBody responseBody = response.body();
                        // A non-success HTTP code and an IOException both become a null body,
                        // which is then handed to parseResponse like any other reply.
                        body = null != responseBody ? responseBody.string() : null;
                    } else {
                        body = null;
                    }
                } catch (IOException e) {
                    Log.e(TAG9, "JsonLogin.registerUser", e);
                    body = null;
                }

                // Read response
                jsonHolder = parseResponse(body);
                json = jsonHolder.json;
                if (null != json) {
                    if (1 == JsonUtil.getIntOrDefault(json, "registered", 0)) {

                        // Call request and read response
                        StringBuilder uri = StringBuilders.startQuery("https://www.rpc-portal.example/dl/service/RPCHandler.php",
                                        "?data[method]=JsonLogin.loginUser&data[licence][]=&data[licence][]=false&data[id][]=")
                                .append(nextRequestId());
                        // The sign-in goes in a form body, so the password stays out of the URL
                        body = fetchBody(uri.toString(), "data[params][]=" + Uri.encode(user.username)
                                + "&data[params][]=" + Uri.encode(user.password));

                        // Read response
                        jsonHolder = parseResponse(body);
                        json = jsonHolder.json;
                        if (null != json) {
                            user.email = JsonUtil.getString(json, "Email");
                            user.firstName = JsonUtil.getString(jsonHolder.json, "Ime");
                            user.lastName = JsonUtil.getString(jsonHolder.json, "Prezime");
                            user.uid = JsonUtil.getString(jsonHolder.json, "UID");
                            JsonUtil.getString(jsonHolder.json, "lang");
                            user.codexAccepted = jsonHolder.json.optInt("PrihvatioKodeks", 0);
                            String oldPk = JsonUtil.getString(jsonHolder.json, "pk");
                            user.pk = oldPk;
                            // Only this path assigns a pk, so status 0 is the one case where
                            // user.pk is set from the server.
                            result = 0;
                        } else {
                            result = 4;
                        }
                    } else {
                        result = 3;
                    }
                }
            } else {
                result = 2;
            }
        }
        return result;
    }

    public void onPostExecute(Integer result) {
        super.onPostExecute(result);

        DlsApp application = getApp();

        // Store user parsed from response
        application.getSession().profile = user;

        // Persist user
        if (user.isLoggedIn()) {
            application.saveUser(user);
        }
    }

    @Override
    public void onPostExecute(Object result) {
        onPostExecute((Integer) result);
    }
}

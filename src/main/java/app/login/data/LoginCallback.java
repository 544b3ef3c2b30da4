/*
 * Turns a BaseCallback outcome into a LoginResult posted to the given MutableLiveData: a
 * successful response is cast to UserInfo and posted as Data, and a failure is posted as Error.
 * Using postValue lets either callback be called from a background thread. Two contexts are kept:
 * the base one goes to the superclass, and the other resolves error strings.
 */
package app.login.data;

import android.content.Context;
import android.util.Log;

import app.api.BaseCallback;

import com.google.gson.JsonParseException;

import com.selmetec.itacademy.R;

import androidx.lifecycle.MutableLiveData;

public final class LoginCallback extends BaseCallback {
    public final MutableLiveData liveResult;
    public final Context context2;

    public LoginCallback(MutableLiveData liveResult, Context context, Context baseContext) {
        super(baseContext);
        this.liveResult = liveResult;
        this.context2 = context;
    }

    @Override
    public void onError(int code, String errorMessage, Throwable throwable) {
        if (throwable != null) {
            String tag = "LoginRepository";
            Log.e(tag, "onError", throwable);
            // A throwable of type JsonParseException replaces the given code and message with the wrong-credentials
            // string, whose resource id also becomes the code.
            if (throwable instanceof JsonParseException) {
                this.liveResult.postValue(new LoginResult.Error(R.string.login_wrong_credentials, this.context2.getString(R.string.login_wrong_credentials), null, 4));
                return;
            }
        }
        // When the throwable is null or of any other type, the caller's code and message are
        // posted as given, and a null throwable goes into the Error on both paths.
        this.liveResult.postValue(new LoginResult.Error(code, errorMessage, null, 4));

    }

    @Override
    public void onSuccess(Object data) {
        this.liveResult.postValue(new LoginResult.Data((UserInfo) data));
    }
}

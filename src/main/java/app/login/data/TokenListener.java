package app.login.data;

import app.push.DlsLoginTask;

import b.d.b.l.v;

import com.selmetec.dls.features.login.LoginActivity;

/**
 * The callback argument is cast unchecked, and the repository must be a LoginResult.Data; an Error
 * or Loading result throws ClassCastException.
 */
public final class TokenListener<TResult> implements b.d.a.c.o.e {
    public final LoginActivity.LoginResultObserver activity;
    public final LoginResult repository;

    public TokenListener(LoginActivity.LoginResultObserver activity, LoginResult repository) {
        this.activity = activity;
        this.repository = repository;
    }

    // Hands the received token to the task together with the logged-in user's uid.
    @Override
    public void c(Object o) {
        v instanceIdResult = (v) o;
        (new DlsLoginTask(this.activity.this$0, ((LoginResult.Data) this.repository).user.getUid())).execute(instanceIdResult.a());
    }
}

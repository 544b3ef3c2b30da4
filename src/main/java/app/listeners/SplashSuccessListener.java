/*
 * When the instance-id lookup succeeds, casts the result to InstanceIdResult and starts
 * DlsLoginTask. It passes the holder's context, the user's uid, and the token as the task's one
 * argument.
 */
package app.listeners;

import com.selmetec.dls.ui.SplashActivity;

import app.push.DlsLoginTask;

public final class SplashSuccessListener implements com.google.android.gms.tasks.OnSuccessListener {
	public final SplashActivity.LoginCheckTask holder;

	public SplashSuccessListener(final SplashActivity.LoginCheckTask holder) {
		this.holder = holder;
	}

	@Override
	public final void onSuccess(final Object result) {
		new DlsLoginTask(holder.getContext(), holder.user.uid)
				.execute(new String[] { ((com.google.firebase.iid.InstanceIdResult) result).getToken() });
	}
}

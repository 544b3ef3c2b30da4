package app.listeners;

import com.selmetec.dls.ui.SplashActivity;

import app.push.DlsLoginTask;

public final class SplashSuccessListener implements b.d.a.c.o.e {
	public final SplashActivity.LoginCheckTask holder;

	public SplashSuccessListener(final SplashActivity.LoginCheckTask holder) {
		this.holder = holder;
	}

	@Override
	public final void c(final Object result) {
		new DlsLoginTask(holder.activity, holder.credentials.uid)
				.execute(new String[] { ((b.d.b.l.v) result).a() });
	}
}

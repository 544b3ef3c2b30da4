package app.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import com.selmetec.dls.DlsApp;
import com.selmetec.dls.features.chat.ChatSessionsActivity;
import com.selmetec.dls.features.login.LoginActivity;
import com.selmetec.dls.features.login.register.RegisterActivity;
import com.selmetec.dls.features.offlinevideo.MyDownloadsActivity;
import com.selmetec.dls.features.video.OfflineVideoActivity;
import com.selmetec.dls.ui.LiveClassSessionsActivity;
import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.locale.LocaleUtils;
import app.util.PreferenceStore;

/**
 * Base for app screens. It sends signed-out users to login, sets up the action bar and reacts to
 * message broadcasts while the screen is resumed.
 */
public abstract class DlsBaseActivity extends g.b.c.j_2 {
	public static BitmapDrawable cachedIcon;
	public DlsApp app;
	public g.b.c.a actionBar;
	public g.l.b.r fragmentManager;
	public BroadcastReceiver messageReceiver;

	/**
	 * Opens the screen matching the notification id carried by a received message.
	 */
	public void routeNotification(Intent intent) {
		// A missing extra defaults to 0, which matches no case, so nothing opens.
		switch(intent.getIntExtra("notificationId", 0)) {
			case 50341:
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this, "context");

				Intent downloadsIntent = new Intent(this, MyDownloadsActivity.class);
				startActivity(downloadsIntent);
				break;
			case 3:
				LiveClassSessionsActivity.start2(this);
				break;
			case 2:
				// This is the last case, so it needs no break. Add one if another case is placed
				// after it.
				this.startActivity(new Intent(this, ChatSessionsActivity.class));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once here so onResume and onPause register and remove the same receiver
		// instance.
		this.messageReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				DlsBaseActivity.this.routeNotification(intent);
			}
		};
		this.fragmentManager = G();
		this.app = (DlsApp) getApplicationContext();

		PreferenceStore preferenceStore = this.app.preferenceStore;
		// A signed-out user is sent to login, except on login, registration, downloads and offline
		// video, which work without an account. The flags clear the task so back cannot return
		// here.
		if (this.app.getSessionManager().currentUser == null && !(this instanceof LoginActivity) && !(this instanceof RegisterActivity)
				&& !(this instanceof MyDownloadsActivity) && !(this instanceof OfflineVideoActivity)) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			// finish() does not end onCreate, so the action bar setup below still runs.
			finish();
		}
		this.actionBar = this.L();
		// Setup is skipped when no action bar is returned.
		if (this.actionBar != null) {
			((g.b.c.w) this.actionBar).i(0, 8);
			this.actionBar.d(true);
			((g.b.c.w) this.actionBar).i(2, 2);
			((g.b.c.w) this.actionBar).i(1, 1);
			((g.b.c.w) this.actionBar).f.r(R.drawable.icon_action_bar);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		g.q.a.a localBroadcastManager = g.q.a.a.a(this);
		BroadcastReceiver localBroadcastReceiver = this.messageReceiver;
		HashMap<BroadcastReceiver, ArrayList<g.q.a.a.c>> receivers;
		// Under the lock on b, this removes every record for this receiver from b and from each
		// action list in c, and sets d on each record.
		receivers = localBroadcastManager.b;
		synchronized (receivers) {
			ArrayList<g.q.a.a.c> receiverRecords = localBroadcastManager.b.remove(localBroadcastReceiver);
			if (receiverRecords != null) {
				for (int i = -1 + receiverRecords.size(); i >= 0; i--) {
					g.q.a.a.c record = receiverRecords.get(i);
					record.d = true;
					for (int j = 0; j < record.a.countActions(); j++) {
						String str = record.a.getAction(j);
						ArrayList<g.q.a.a.c> actionRecords = localBroadcastManager.c.get(str);
						if (actionRecords != null) {
							// Walks backwards so that removing index k does not skip the next
							// record.
							for (int k = -1 + actionRecords.size(); k >= 0; k--) {
								g.q.a.a.c receiver = actionRecords.get(k);
								if (receiver.b == localBroadcastReceiver) {
									receiver.d = true;
									actionRecords.remove(k);
								}
							}
							// Action lists left empty are dropped, so c keeps no keys without
							// receivers.
							if (actionRecords.size() <= 0) {
								localBroadcastManager.c.remove(str);
							}
						}
					}
				}
			}

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		g.q.a.a localBroadcastManager = g.q.a.a.a(this);
		BroadcastReceiver localBroadcastReceiver = this.messageReceiver;
		IntentFilter localIntentFilter = new IntentFilter(this.getString(R.string.intent_action_gcm_message_received));

		// Registers under the same lock that onPause uses. Each resume adds one record to b and
		// one per filter action in c, and onPause removes them all, so resumes and pauses must
		// stay paired.
		synchronized (localBroadcastManager.b) {
			g.q.a.a.c localReceiver = new g.q.a.a.c(localIntentFilter, localBroadcastReceiver);

			ArrayList<g.q.a.a.c> localArrayList = localBroadcastManager.b.get(localBroadcastReceiver);
			if (localArrayList == null) {
				localArrayList = new ArrayList<g.q.a.a.c>(1);
				localBroadcastManager.b.put(localBroadcastReceiver, localArrayList);
			}

			localArrayList.add(localReceiver);

			for (int i = 0; i < localIntentFilter.countActions(); i++) {
				String localObject = localIntentFilter.getAction(i);
				ArrayList<g.q.a.a.c> localArrayList2 = localBroadcastManager.c.get(localObject);
				if (localArrayList2 == null) {
					localArrayList2 = new ArrayList<g.q.a.a.c>(1);
					localBroadcastManager.c.put(localObject, localArrayList2);
				}
				localArrayList2.add(localReceiver);
			}
		}
	}

	@Override
	public void attachBaseContext(Context context) {
		// Wraps the context with the saved language before any resources are resolved from it.
		super.attachBaseContext(LocaleUtils.applySavedLanguage(context));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button acts like back, and the super call still runs afterwards.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}
}

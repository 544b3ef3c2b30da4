/*
 * Base activity for the app's screens. On create, it sends a user whose session has no profile to
 * the login screen, except on the login, register, downloads and offline video screens, and it
 * sets up the action bar logo and up button. While resumed, it listens for local broadcasts and
 * routes each one by its notification id to downloads, live class sessions or chat. It also
 * applies the saved language to the base context.
 */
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

import app.locale.LocaleUtils;
import app.util.PreferenceStore;

public abstract class DlsBaseActivity extends androidx.appcompat.app.AppCompatActivity {
	public static BitmapDrawable cachedIcon;
	public DlsApp app;
	public androidx.appcompat.app.ActionBar actionBar;
	public androidx.fragment.app.FragmentManager fragmentManager;
	public BroadcastReceiver messageReceiver;

	/**
	 * Opens the screen matching the notification id carried by a received message.
	 */
	public void routeNotification(Intent intent) {
		// A missing extra reads as 0, which matches no case, so such a message opens nothing.
		switch(intent.getIntExtra("notificationId", 0)) {
			case 50341:
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this, "context");

				Intent downloadsIntent = new Intent(this, MyDownloadsActivity.class);
				startActivity(downloadsIntent);
				break;
			case 3:
				LiveClassSessionsActivity.start(this);
				break;
			case 2:
				this.startActivity(new Intent(this, ChatSessionsActivity.class));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is created once here so that onResume and onPause register and remove the
		// same instance.
		this.messageReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				DlsBaseActivity.this.routeNotification(intent);
			}
		};
		this.fragmentManager = getSupportFragmentManager();
		// The application object must be a DlsApp, or this cast throws.
		this.app = (DlsApp) getApplicationContext();

		PreferenceStore preferenceStore = this.app.preferenceStore;
		if (this.app.getSession().profile == null && !(this instanceof LoginActivity) && !(this instanceof RegisterActivity)
				&& !(this instanceof MyDownloadsActivity) && !(this instanceof OfflineVideoActivity)) {
			Intent intent = new Intent(this, LoginActivity.class);
			// Clearing the task means Back from login cannot return to this screen or any earlier
			// one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			// finish does not stop the rest of onCreate, so the action bar below is still set up.
			finish();
		}
		this.actionBar = this.getSupportActionBar();
		if (this.actionBar != null) {
			// In ActionBar's mask form, these calls clear DISPLAY_SHOW_TITLE (8) and set
			// DISPLAY_SHOW_HOME (2) and DISPLAY_USE_LOGO (1). Other flags are left as they are, so
			// the logo shows in place of the title.
			this.actionBar.setDisplayOptions(0, 8);
			this.actionBar.setDisplayHomeAsUpEnabled(true);
			this.actionBar.setDisplayOptions(2, 2);
			this.actionBar.setDisplayOptions(1, 1);
			this.actionBar.setLogo(R.drawable.icon_action_bar);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removes every registration of this receiver, so resumes and pauses stay paired.
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(this.messageReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter localIntentFilter = new IntentFilter(this.getString(R.string.intent_action_gcm_message_received));
		// Each resume registers the receiver once for the filter's action, and onPause removes it.
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(this.messageReceiver, localIntentFilter);
	}

	@Override
	public void attachBaseContext(Context context) {
		// The context is wrapped before it is attached, so every resource this activity loads uses
		// the saved language.
		super.attachBaseContext(LocaleUtils.applySavedLanguage(context));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow acts as Back. The item still goes to super, and its result is returned.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}
}

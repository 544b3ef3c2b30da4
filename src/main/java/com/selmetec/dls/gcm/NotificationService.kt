/*
 * Handles taps and dismissals of chat and live-class notifications on IntentService's worker
 * thread. A tap first broadcasts the notification id locally, and only when no receiver is
 * registered does it launch SplashActivity instead. For either action it then clears the matching
 * NotificationStore list.
 */
package com.selmetec.dls.gcm

import android.app.IntentService
import android.content.Intent

import app.push.Notification
import app.push.NotificationStore

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.selmetec.dls.ui.SplashActivity
import com.selmetec.itacademy.R

class NotificationService : IntentService("NtfService") {

    override fun onHandleIntent(data: Intent?) {
        if (data == null) {
            return
        }
        // The id is read from the payload's type field.
        val notificationData: Notification = data.getSerializableExtra("notification") as Notification
        val notificationId: Int = notificationData.type

        if (data.action == getString(R.string.intent_action_notification_click)) {
            val notifIntent = Intent(getString(R.string.intent_action_gcm_message_received))
            notifIntent.putExtra("notificationId", notificationId)
            // sendBroadcast returns false when no registered receiver matched the action.
            val sent =
                LocalBroadcastManager.getInstance(this).sendBroadcast(notifIntent)
            // nobody handled the broadcast, so open the app
            if (!sent) {
                val activityIntent = Intent(this, SplashActivity::class.java)
                // NEW_TASK is required to start an activity from a service context.
                activityIntent.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activityIntent.putExtra("notif_id", notificationId)
                startActivity(activityIntent)
            }
        }

        val store: NotificationStore = NotificationStore.getInstance(this)
        // Ids 2 and 3 clear the pending and delivered lists; other ids leave the store unchanged.
        if (notificationId == 2) {
            store.pendingNotifications.clear()
        }
        if (notificationId == 3) {
            store.deliveredNotifications.clear()
        }
    }

}

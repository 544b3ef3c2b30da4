/*
 * Receives Firebase Cloud Messaging pushes and token refreshes for the app. An incoming message's
 * "message" payload is parsed with Gson into a Notification. It is then filtered by the stored
 * user uid and by identical texts already held in the NotificationStore singleton, recorded in
 * that store's pending or delivered list, and shown as a system notification if the user's
 * preference switches allow it. Kind 5 link messages take a separate path that loads an optional
 * picture in the background before posting. Chat and live-class notifications carry click and
 * dismiss PendingIntents aimed at NotificationService, which clears the same store; a new token is
 * reported to the web API and the outcome saved in default SharedPreferences.
 */
package com.selmetec.dls.gcm

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.preference.PreferenceManager
import android.util.Log
import android.util.Patterns

import app.api.ApiManager
import app.push.FcmTokenRequest
import app.push.Notification
import app.push.NotificationStore

import com.squareup.picasso.Picasso

import com.selmetec.itacademy.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import java.io.IOException

class FcmService : FirebaseMessagingService() {

    /**
     * If parsing fails, notificationData is null; the method still reaches the global-enable check
     * but posts nothing, because both display branches require a non-null payload.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, remoteMessage.data.get("message") ?: "null")

        val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val instance: NotificationStore = NotificationStore.getInstance(this)
        val notificationData: Notification? = try {
            Gson().fromJson(remoteMessage.data.get("message"), Notification::class.java)
        } catch (e: JsonSyntaxException) {
            Log.e(TAG, "", e)
            null // 에러난 경우 null 리턴
        }

        // A missing uid falls back to an empty string, so a logged-out device has an empty uid;
        // for kind 5 that shows the link notification at once and skips every preference check
        // below.
        val userUid: String? =
            sharedPreferences.getString(getString(R.string.preferences_user_uid), "")
        if (notificationData != null) {
            Log.d(TAG, notificationData.userUid)
            Log.d(TAG, userUid.toString())

            if ((userUid == null || userUid.isEmpty()) && notificationData.kind == 5) {
                showLinkNotification(notificationData)
                return
            }
            // Messages addressed to another user are dropped before anything is stored or shown;
            // for example, stored uid "a" against payload uid "b" returns here.
            if (notificationData.userUid != userUid) {
                return
            }

            // A message whose text equals one already stored for the same kind counts as a
            // duplicate, so a redelivered push is neither recorded nor posted again.
            val storedNotifications = instance.getNotifications(notificationData.kind)
            for (storedNotification in storedNotifications) {
                if (storedNotification.message == notificationData.message) {
                    return
                }
            }

            // Only kinds 2 and 3 are recorded here; NotificationService empties these lists when
            // the user clicks or dismisses.
            if (notificationData.kind == 2) { // 채팅 메세젰
                instance.pendingNotifications.add(notificationData)
            }

            if (notificationData.kind == 3) { // 라이브클래스
                instance.deliveredNotifications.add(notificationData)
            }
        }

        // Defaults to true when the user never changed the setting; when off, kind 5 messages for
        // a logged-in, matching user are suppressed too, since their branch comes later.
        val notificationsEnabled =
            sharedPreferences.getBoolean(getString(R.string.settings_notifications_enable_key), true) // 설정에서 푸시알림 enable
        if (!notificationsEnabled) {
            return
        }

        val chatNotificationsEnabled =
            sharedPreferences.getBoolean(getString(R.string.settings_notifications_chat_key), true)
        val liveclassNotificationsEnabled =
            sharedPreferences.getBoolean(getString(R.string.settings_notifications_liveclass_key), true)

        if (notificationData != null) {
            // && binds tighter than ||, so this reads (chat and chat enabled) or (live class and
            // live class enabled); every other kind skips posting here.
            if (notificationData.kind == 2 && chatNotificationsEnabled || notificationData.kind == 3 && liveclassNotificationsEnabled) {
                val channelId: String
                val bigIconResId: Int

                // The else branch cannot be taken under the condition above, but it lets both vals
                // be definitely assigned.
                when (notificationData.kind) {
                    2 -> {
                        channelId = "chat"
                        bigIconResId = R.drawable.ic_chat_bubble_black_24dp
                    }
                    3 -> {
                        channelId = "liveclass"
                        bigIconResId = R.drawable.ic_ondemand_video_black_24dp
                    }
                    else -> {
                        channelId = ""
                        bigIconResId = R.mipmap.ic_launcher
                    }
                }

                // From API 26 a notification must belong to a channel; everything posts to the
                // single "default" channel, and creating a channel that already exists does not
                // duplicate it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val notificationChannel = NotificationChannel(
                        "default",
                        "Default",
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                    getSystemService(Context.NOTIFICATION_SERVICE)
                        .let { it ->
                            it as NotificationManager
                        }
                        .createNotificationChannel(notificationChannel)
                }
                val builder: NotificationCompat.Builder =
                    NotificationCompat.Builder(this, "default")
                builder.setContentTitle(notificationData.label) // 알릴 내용, label
                val bigTextStyle = NotificationCompat.BigTextStyle()
                bigTextStyle.bigText(notificationData.message)
                builder.setStyle(bigTextStyle)
                builder.setContentText(notificationData.message)
                val clickAction = getString(R.string.intent_action_notification_click)
                // Both intents carry the Notification to NotificationService; the request code is
                // the kind, and FLAG_UPDATE_CURRENT replaces the extras with the newest message of
                // that kind.
                val clickIntent = createServicePendingIntent(clickAction, notificationData)
                builder.setContentIntent(clickIntent)
                val dismissAction = getString(R.string.intent_action_notification_dismiss)
                val deleteIntent = createServicePendingIntent(dismissAction, notificationData)
                builder.setDeleteIntent(deleteIntent)
                builder.setAutoCancel(true)
                // Auto-dismisses after 20 × 60 × 1000 = 1,200,000 ms, i.e. 20 minutes.
                builder.setTimeoutAfter(20 * 60 * 1000L)
                builder.setCategory(NotificationCompat.CATEGORY_EVENT)
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
                // channelId serves only as the group key here; the posting channel stays
                // "default", and each post marks itself as its group's summary.
                builder.setGroup(channelId)
                builder.setGroupSummary(true)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.setSmallIcon(bigIconResId)
                } else {
                    builder.setSmallIcon(R.mipmap.ic_launcher)
                }

                // With more than one stored notification of this kind, the big-text style set
                // above is replaced by an inbox style listing one line per stored message.
                val currentNotifications =
                    NotificationStore.getInstance(this).getNotifications(notificationData.kind)
                if (currentNotifications.size > 1) {
                    val inboxStyle = NotificationCompat.InboxStyle()
                    inboxStyle.setSummaryText(getString(R.string.app_name))
                    for (notification1 in currentNotifications) {
                        inboxStyle.addLine(notification1.message)
                    }
                    builder.setStyle(inboxStyle)
                }

                val preferences = PreferenceManager.getDefaultSharedPreferences(this) // 디바이스에 저장된 preference key-value
                val playSoundKey = getString(R.string.settings_notifications_sound_key)
                val playSoundDefault = true
                // Sound defaults to on, while vibration below defaults to off when no preference
                // is saved.
                if (preferences.getBoolean(playSoundKey, playSoundDefault)) {
                    builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                }
                val vibrateKey = getString(R.string.settings_notifications_vibration_key)
                // don't vibrate if there's no preference
                val vibrateDefault = false
                if (preferences.getBoolean(vibrateKey, vibrateDefault))
                    // Pattern means wait 1000 ms, then vibrate 1000 ms.
                    builder.setVibrate(longArrayOf(1000, 1000))

                // The kind is the notification id, so a new message of the same kind replaces the
                // one on screen instead of stacking.
                NotificationManagerCompat.from(this).notify(notificationData.kind, builder.build())
            }
            Log.d(TAG, notificationData.kind.toString())
            // Reached for kind 5 only when a user is logged in, the uid matched and notifications
            // are enabled.
            if (notificationData.kind == 5) { // link kind
                showLinkNotification(notificationData)
            }
        }
    }


    /**
     * Posts a notification that opens the message's link through any activity that handles
     * ACTION_VIEW, adding the downloaded picture when one loads.
     */
    private fun showLinkNotification(notificationData: Notification) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = Uri.parse(notificationData.link)

        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel("default", "Default", NotificationManager.IMPORTANCE_DEFAULT)
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(notificationChannel)
        }
        val builder = NotificationCompat.Builder(this, "default")
        builder.setContentTitle(notificationData.label)
        builder.setContentText(notificationData.message)
        builder.setSmallIcon(R.mipmap.ic_launcher)

        builder.setAutoCancel(true)

        //only attach the intent when the link is a web URL
        if (Patterns.WEB_URL.matcher((notificationData.link)).matches()) {
            builder.setContentIntent(pendingIntent)
        }

        val notificationManager = NotificationManagerCompat.from(this)

        // loads the big picture in the background, then shows the notification
        @SuppressLint("StaticFieldLeak")
        object : AsyncTask<String, Void, Bitmap?>() {
            // Picasso's get() loads synchronously, so it runs off the main thread; an empty path
            // skips loading and an IOException leaves null, so the notification is still posted
            // without an image.
            override fun doInBackground(vararg params: String): Bitmap? {
                var bitmap: Bitmap? = null

                if (params[0].isNotEmpty()) {
                    try {
                        bitmap = Picasso.get().load(params[0]).get()
                    } catch (ignore: IOException) {
                    }
                }

                return bitmap
            }

            override fun onPostExecute(result: Bitmap?) {
                if (result != null) {
                    builder.setLargeIcon(result)
                    val bigPictureStyle = NotificationCompat.BigPictureStyle()
                    // A null big large icon hides the large icon in the expanded view, leaving
                    // only the big picture.
                    bigPictureStyle.bigLargeIcon(null as Bitmap?)
                    bigPictureStyle.setSummaryText(notificationData.message)
                    bigPictureStyle.bigPicture(result)
                    builder.setStyle(bigPictureStyle)
                }

                // Posted under id kind, so it replaces any earlier notification with the same
                // kind.
                notificationManager.notify(notificationData.kind, builder.build())
            }
        }.execute(notificationData.bigPicturePath)
    }

    /**
     * FirebaseMessagingService callbacks run off the main thread, so the blocking execute() calls
     * and commit() below do not stall the UI.
     */
    @SuppressLint("ApplySharedPref")
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token")

        val pk = ApiManager.getInstance(this).getWebPreferencesKey()

        // without a web preferences key the token is sent without login
        if (pk.isEmpty()) {
            try {
                ApiManager.getInstance(this).getWebApi()
                    .sendTokenWithoutLogin(
                        "JsonMobilniServis.SacuvajToken",
                        "YOUR_LICENCE_KEY",
                        "",
                        1,
                        token,
                        "android",
                        "ita"
                    ).execute()
            } catch (e: IOException) {
                Log.e(TAG, "sendTokenWithoutLogin", e)
            }
            // Returns without touching preferences, so the saved token and sent flag keep their
            // earlier values.
            return
        }

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val oldToken = sharedPreferences.getString(getString(R.string.preferences_token), "")!!
        val edit: SharedPreferences.Editor = sharedPreferences.edit()

        // A removal request is sent only when a different token was saved before; its failure is
        // just logged and registration still proceeds.
        if (oldToken.isNotEmpty() && oldToken != token) {
            try {
                ApiManager.getInstance(this).getWebApi().sendFcmToken(
                    FcmTokenRequest(0,
                        FcmTokenRequest.Licence(
                            null, pk, 1
                        ), null,
                        listOf(
                            FcmTokenRequest.Params(
                                1,
                                oldToken, null, 4
                            )
                        ), 5
                    )
                ).execute()

                //we don't have to do anything about the result here
            } catch (e: IOException) {
                Log.e(TAG, "delete old token", e)
            }
        }

        // Stays false on an IOException or on a response outside the 2xx range.
        var sendSuccess = false
        try {
            val response = ApiManager.getInstance(this).getWebApi()
                .sendFcmToken(
                    FcmTokenRequest(0,
                        FcmTokenRequest.Licence(
                            null, pk, 1
                        ), null,
                        listOf(
                            FcmTokenRequest.Params(
                                0, token, null, 5
                            )
                        ), 5
                    )
                ).execute()

            sendSuccess = response.isSuccessful
        } catch (e: IOException) {
            Log.e(TAG, "send new token", e)
        }

        // The token is saved only after a successful send, so the next refresh treats it as the
        // old token to remove.
        if (sendSuccess) {
            edit.putString(getString(R.string.preferences_token), token)
        }
        // Written either way, so a failed send turns an earlier true into false while the saved
        // token stays the previous one.
        edit.putBoolean(getString(R.string.preferences_token_sent), sendSuccess)
        edit.commit()
    }

    /**
     * The action string tells click from dismiss; intent equality includes the action, so the two
     * PendingIntents for one kind stay distinct despite sharing the request code.
     */
    private fun createServicePendingIntent(action: String, notification: Notification): PendingIntent {
        val serviceIntent = Intent(this, NotificationService::class.java) // pending intent: in here, how to handle notification
        serviceIntent.putExtra("notification", notification)
        serviceIntent.action = action

        return PendingIntent.getService(this, notification.kind, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    companion object {
        private const val TAG = "FcmService"
    }

}

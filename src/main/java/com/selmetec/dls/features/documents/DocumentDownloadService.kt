/*
 * Downloads a document passed as a parcelable extra into the app's external downloads folder and
 * reports progress through a notification keyed by the document id. If a file with the document's
 * name already exists, it opens that file in a viewer instead of downloading. Otherwise the
 * request runs synchronously on the IntentService worker thread and Okio streams the body into the
 * file. The same notification then switches to a success state, where a tap opens the file, or to
 * an error state. createViewIntent builds the ACTION_VIEW intent with a FileProvider content URI,
 * used both for the immediate open and for the notification tap.
 */
package com.selmetec.dls.features.documents

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider

import app.api.ApiManager
import app.document.Document

import com.selmetec.itacademy.R

import java.io.File
import java.io.IOException

import okhttp3.ResponseBody

import okio.Okio

import retrofit2.Response

class DocumentDownloadService : IntentService("DocumentDownloadService") {
    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) return

        val document: Document? = intent.getParcelableExtra("document")
        if (document == null) return

        // The document's file name alone decides whether it counts as downloaded; an existing file
        // is reused without checking its size or content.
        val file = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), document.fileName)
        if (file.exists()) {
            Log.d("DocumentDownloadService", "Already downloaded")

            try {
                // Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK, which
                // createViewIntent adds.
                startActivity(createViewIntent(file))
            } catch (exception: ActivityNotFoundException) {
                Log.e("DocumentDownloadService", "no app can open this file", exception)
            }

            return
        }

        val webApiManager = ApiManager.getInstance(this)

        // Set up notification channel for Android Oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // Creating a channel whose id already exists does not add a second channel, so this
            // runs on every download.
            val channel = NotificationChannel("default", "Default notification channel", importance)
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(this, "default")
        builder.setSmallIcon(R.drawable.file_download_outline)
        builder.setContentTitle(document.fileName)
        builder.setContentInfo("Downloading...")
        // Zero max with indeterminate true shows a spinning bar, since no byte progress is ever
        // reported.
        builder.setProgress(0, 0, true)
        builder.setOnlyAlertOnce(true)
        builder.setOngoing(true)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.mipmap.ic_launcher)
        }

        val notificationManager = NotificationManagerCompat.from(this)
        val id = document.id
        // Reusing the document id lets the final notify below replace this progress notification,
        // while different documents get separate notifications.
        notificationManager.notify(id, builder.build())

        var fileDownloadStatus: Response<ResponseBody>? = null
        try {
            // execute() blocks, which onHandleIntent allows because it runs off the main thread;
            // an IOException leaves fileDownloadStatus null and leads to the error notification.
            fileDownloadStatus = webApiManager.getWebApi().downloadDocument(
                    "DokumentiServis.Download",
                    "",
                    webApiManager.getWebPreferencesKey(),
                    1,
                    document.id)
                    .execute()
        } catch (ioException: IOException) {
            Log.e("DocumentDownloadService", "downloadDocument", ioException)
        }

        var downloaded = false
        // A network failure, a non-2xx response or a missing body all leave downloaded false.
        if (fileDownloadStatus != null && fileDownloadStatus.isSuccessful && fileDownloadStatus.body() != null) {
            val source = fileDownloadStatus.body()!!.source()
            try {
                file.createNewFile()

                val bufferedSink = Okio.sink(file)
                val sink = Okio.buffer(bufferedSink)
                // The inner finally closes the file sink even when writeAll throws, before the
                // outer catch runs.
                try {
                    sink.writeAll(source)
                } finally {
                    sink.close()
                }
                downloaded = true
            } catch (ioException: IOException) {
                Log.e("DocumentDownloadService", "writeDocument", ioException)
                // The partial file is deleted so that the exists() check above does not treat it
                // as a finished download next time.
                file.delete()
            } finally {
                // The response source is closed on success and on failure alike.
                source.close()
            }
        }

        if (downloaded) {
            Log.d("DocumentDownloadService", "File downloaded")

            builder.setSmallIcon(document.iconResId)
            builder.setContentText("File downloaded")
                    .setContentInfo("Done")
                    .setProgress(0, 0, false)
                    .setOngoing(false)

            // On pre-Lollipop devices this overrides the document icon set just above.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.mipmap.ic_launcher)
            }

            // Request code 0 is shared, but the view intents differ by data URI, so each file gets
            // its own PendingIntent.
            builder.setContentIntent(PendingIntent.getActivity(this, 0, createViewIntent(file), PendingIntent.FLAG_UPDATE_CURRENT))
            builder.setAutoCancel(true)
        } else {
            Log.d("DocumentDownloadService", "There was an error")

            builder.setContentInfo("Done")
                    .setSmallIcon(R.drawable.file_cancel_outline)
                    .setContentText("There was an error")
                    .setProgress(0, 0, false)
                    .setOngoing(false)

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.mipmap.ic_launcher)
            }
        }

        notificationManager.notify(id, builder.build())
    }

    private fun createViewIntent(file: File): Intent {
        // The authority must match a FileProvider registered for the app, or getUriForFile throws.
        val uri: Uri = FileProvider.getUriForFile(this, "com.selmetec.itacademy.provider", file)
        // The type may be null; the viewer is then chosen from the URI alone.
        val intentType: String? = contentResolver.getType(uri)
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_VIEW
        shareIntent.setDataAndType(uri, intentType)
        // Grants the chosen viewer read access to the content URI, which it could not open
        // otherwise.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        return shareIntent
    }
}

/*
 * Downloads a video from fileUrl into the app's external Downloads folder under the lowercased
 * fileName, then returns the file or null. An existing file of that name is returned without any
 * request. For that reason, the failure paths shown delete the file they created, so it is not
 * taken as a finished download next time.
 */
package app.video.download

import android.content.Context
import android.os.Environment
import android.util.Log
import app.api.ApiLoader
import okio.BufferedSink
import okio.Okio
import java.io.File
import java.io.IOException

class DownloadVideoFileLoader(context: Context, private val fileUrl: String, private val fileName: String) : ApiLoader<File>(context) {

    companion object {
        const val FILE_URL_ARG = "arg_file_url"
        const val FILE_NAME_ARG = "arg_file_name"

        private val TAG = DownloadVideoFileLoader::class.java.simpleName
    }

    override fun loadInBackground(): File? {
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName.lowercase())

        if (file.exists()) {
            return file
        }

        try {
            file.createNewFile()
            // execute() is synchronous, which fits the background thread that loadInBackground
            // runs on.
            val response = webApi.downloadVideoFile(fileUrl).execute()

            if (!response.isSuccessful) {
                Log.d(TAG, "loadInBackground: ${response.code()}, ${response.message()}")
                file.delete()
                return null
            }

            val body = response.body() ?: run { file.delete(); return null }

            val sink: BufferedSink = Okio.buffer(Okio.sink(file))
            // use closes both the sink and the response body, even when writing throws.
            sink.use { body.use { sink.writeAll(body.source()) } }
            return file
        } catch (e: IOException) {
            Log.e(TAG, "loadInBackground: ", e)
            file.delete()
        }

        return null
    }
}

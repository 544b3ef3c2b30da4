/*
 * Loads the images of HTML text on a background task and hands back an empty LevelListDrawable at
 * once, which is filled in and sized when the bitmap arrives. getDrawable rewrites the source URL
 * and starts an ImageLoadTask; onPostExecute then asks the ImageListener for a BitmapDrawable and
 * a width cap, and finally for a refresh of the host view.
 */
package app.test.gap

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.os.AsyncTask
import android.text.Html
import android.util.Log
import java.io.IOException
import java.net.URL

/**
 * Image getter for [Html.fromHtml]
 */
class HtmlImageGetter(val listener: ImageListener) : Html.ImageGetter {

    override fun getDrawable(source: String): Drawable {
        val drawable = LevelListDrawable()
        // A path starting with a slash is put behind a fixed host, and an http: URL becomes https:
        // because only its first "http" is replaced; any other source is used as it is.
        val url = when {
            source.startsWith("/") -> "https://www.courses.example$source"
            source.startsWith("http:") -> source.replaceFirst("http", "https")
            else -> source
        }

        // The URL and the drawable are passed by position, and doInBackground reads them back as
        // params[0] and params[1].
        ImageLoadTask().execute(url, drawable)

        // The caller gets the still empty drawable, which stays blank if loading fails.
        return drawable
    }

    @SuppressLint("StaticFieldLeak")
    inner class ImageLoadTask : AsyncTask<Any, Void, Bitmap?>() {

        /**
         * Set on the background thread from params[1] and read again in onPostExecute on the main
         * thread.
         */
        lateinit var drawable: LevelListDrawable

        override fun doInBackground(vararg params: Any?): Bitmap? {
            drawable = params[1] as LevelListDrawable
            return try {
                val stream = URL(params[0] as String).openStream()
                // decodeStream gives null for data it cannot decode, and onPostExecute then leaves
                // the drawable empty.
                stream.use { BitmapFactory.decodeStream(it) }
            } catch (e: IOException) {
                Log.e("ImageLoaderAsyncTask", "doInBackground: ", e)
                null
            }
        }

        override fun onPostExecute(result: Bitmap?) {
            // The image is added as level 1, and the drawable shows nothing until its level is set
            // to 1 below.
            result?.let { bitmap ->
                drawable.addLevel(1, 1, listener.createDrawable(bitmap))

                var parentWidth = listener.getMaxDisplayWidth()

                // The bitmap is shown at twice its pixel size and scaled down to the width cap,
                // keeping its ratio: a 300x200 bitmap becomes 600x400, and with a cap of 480 the
                // bounds become 480x320.
                val width = bitmap.width * 2
                var height = bitmap.height * 2

                if (parentWidth < width) {
                    height = height * parentWidth / width
                } else {
                    parentWidth = width
                }

                drawable.setBounds(0, 0, parentWidth, height)
                drawable.level = 1

                // The host view must lay out again to take on the new bounds.
                listener.refresh()
            }
        }
    }

    interface ImageListener {
        fun refresh()
        fun createDrawable(bitmap: Bitmap): BitmapDrawable
        fun getMaxDisplayWidth(): Int
    }
}

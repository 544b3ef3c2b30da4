/*
 * Renders an HTML string as clickable rich text and downloads its images off the main thread.
 * Html.fromHtml calls getDrawable for each image, which returns an empty LevelListDrawable at once
 * and hands it to an ImageLoaderTask. Once the bitmap arrives, the task adds it as level 1, fits
 * it to the parent's width and reassigns text so the layout picks up the new bounds.
 */
package com.selmetec.dls.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.squareup.picasso.Picasso

class ChatHtmlTextView constructor(context: Context, attrs: AttributeSet): AppCompatTextView(context, attrs), Html.ImageGetter {
    /**
     * params are the image URL and the placeholder drawable, in that order, as passed by
     * getDrawable.
     */
    inner class ImageLoaderTask : android.os.AsyncTask<Any,Void,android.graphics.Bitmap?>() {
        lateinit var drawable: android.graphics.drawable.LevelListDrawable
        override fun doInBackground(vararg params: Any?): android.graphics.Bitmap? {
            drawable =  params[1] as android.graphics.drawable.LevelListDrawable
            var bitmap: android.graphics.Bitmap? = null
            try {
                // inSampleSize 2 decodes at half width and height, so an 800x600 image becomes
                // 400x300.
                bitmap = java.net.URL(params[0] as String).openStream().use { stream -> android.graphics.BitmapFactory.decodeStream(stream, null, android.graphics.BitmapFactory.Options().apply{ inSampleSize = 2 }) }
            }catch (e: java.io.IOException) {
                android.util.Log.e("ImageLoaderAsyncTask", "doInBackground: ",e )
            }

            return bitmap
        }
        override fun onPostExecute(result: Bitmap?) {
            result?.let{
                val d = BitmapDrawable(resources, it)
                drawable.addLevel(1, 1, d);

                // Without a View parent the bitmap is added but bounds and level stay unset, so
                // nothing is drawn.
                val parentWidth = (parent as? View)?.width ?: return@let
                val bitmapWidth = it.width
                val bitmapHeight = it.height
                // Only images wider than the parent are scaled, keeping the aspect ratio: parent
                // 300 and bitmap 600x400 give 300x200.
                val height = if (parentWidth<bitmapWidth) parentWidth * bitmapHeight / bitmapWidth else bitmapHeight
                val width = if (parentWidth<bitmapWidth) parentWidth else bitmapWidth
                drawable.setBounds(0,0,width, height)
                drawable.level = 1;
                text = text
            }
        }
    }

    init {
        movementMethod = android.text.method.LinkMovementMethod.getInstance()
    }

    override fun getDrawable(source: String): Drawable {
        val src =  when {
            // Root-relative paths get a fixed host prepended, and plain http is upgraded to https.
            source.startsWith("/") -> "https://www.portal.example$source"
            source.startsWith("http:") -> source.replaceFirst("http","https")
            else -> source
        }
        Picasso.get().load(src).fetch()
        val drawable = LevelListDrawable()
        ImageLoaderTask().execute(src, drawable)
        return drawable
    }

    fun setHtml(htmlText: String)
    {
        val htmlSpan = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            @Suppress("DEPRECATION")
            Html.fromHtml(htmlText, this, null)
        } else {
            Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT, this, null)
        }
        text = htmlSpan
    }
}

/*
 * Renders an HTML string, with an optional tag handler, and passes image loading to a lazily
 * created HtmlImageGetter, acting as its listener. It wraps bitmaps in drawables, reports the
 * parent's width as the display limit and re-sets its own text on refresh so that updated images
 * are laid out.
 */
package com.selmetec.dls.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import app.test.gap.HtmlImageGetter

class HtmlTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs), HtmlImageGetter.ImageListener  {
    override fun refresh() {
        text = text
    }

    override fun createDrawable(bitmap: Bitmap): BitmapDrawable {
        return BitmapDrawable(resources, bitmap)
    }

    override fun getMaxDisplayWidth(): Int {
        // Without a View parent, for example once detached, the width is not capped.
        return (parent as? View)?.width ?: Int.MAX_VALUE
    }

    private val htmlImageGetter by lazy { HtmlImageGetter(listener = this) }

    @JvmOverloads
    fun setHtml(htmlText: String, tagHandler: Html.TagHandler? = null){
        text = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            @Suppress("DEPRECATION")
            Html.fromHtml(htmlText, htmlImageGetter, tagHandler)
        } else {
            Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT, htmlImageGetter, tagHandler)
        }
    }
}

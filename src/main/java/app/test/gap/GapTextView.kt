/*
 * Builds and shows a fill-in-the-gap question as one spannable HTML text. setUp first writes each
 * question's gap in front of that question's text; a gap is a seven-underscore marker followed by
 * an answer, a hint or the chosen label. It then parses the HTML and walks the markers in order
 * with a forward-moving cursor. Along the way it adds color spans, or, when the form is not
 * hidden, one clickable GapSpan per gap. Markers with text right after them are then deleted, so
 * only empty gaps stay visible as underscores. Tapping a GapSpan opens a dialog whose choice
 * rewrites that part of spannableStringBuilder and stores the chosen index on the listener's form.
 */
package app.test.gap

import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.model.QuestionForm
import app.listeners.ServiceHolder
import com.selmetec.dls.ui.views.HtmlTextView
import com.selmetec.itacademy.R

/**
 * TextView that shows a gap question. The text is rendered as HTML, with images
 * loaded through [HtmlImageGetter].
 */
class GapTextView(context: Context, val listener: GapTextView.GapListener?) :
    AppCompatTextView(context, null), HtmlImageGetter.ImageListener {
    /**
     * Created only on first use, which in setUp happens just for locked forms.
     */
    private val htmlImageGetter: HtmlImageGetter by lazy { HtmlImageGetter(this) }

    /**
     * Holds the text built by setUp; GapSpan edits it in place later, so setUp must run before any
     * gap is tapped.
     */
    lateinit var spannableStringBuilder: SpannableStringBuilder

    init {
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // setMargins takes pixels, so this 8-unit margin is not scaled by screen density.
        params.setMargins(8, 8, 8, 8)
        layoutParams = params
        // Needed for ClickableSpan.onClick to fire on taps inside the text.
        movementMethod = LinkMovementMethod()
    }

    /**
     * Set up the gap text format with the correct option
     *
     * @param item The question to get the data from
     */
    fun setUp(item: QuestionForm) {
        val labelColor = ContextCompat.getColor(context, R.color.total_black)

        val builder = StringBuilder()

        val readOnlyIndexes = ArrayList<Int>()
        for (i in 0..item.questions.size - 1) {
            val option = item.questions[i]
            // && binds tighter than ||, so an index gets no marker when a hidden form has an empty
            // hint for it, or when a non-hidden form marks it required. The index is recorded so
            // the span pass can skip it, since it has no marker to match.
            if (item.hidden && item.getHint(i).length <= 0 || !item.hidden && item.required[i]) {
                readOnlyIndexes.add(i)
            } else {
                if (item.hidden) {
                    if (item.readOnly[i]) {
                        builder.append(" ")
                        builder.append("_______")
                        builder.append(item.getAnswerText(i))
                        builder.append(" ")
                    } else if (item.isFilled(i)) {
                        builder.append(" ")
                        builder.append("_______")
                        builder.append(item.getAnswerText(i))
                        builder.append("/")
                        builder.append(item.getHint(i))
                        builder.append(" ")
                    } else if (item.isBlank(i)) {
                        builder.append(" ")
                        builder.append("_______")
                        builder.append(item.getHint(i))
                        builder.append(" ")
                    }
                } else {
                    // Non-hidden gaps always get a marker plus the label of the current selection,
                    // and the span pass uses that label's length to size the clickable range.
                    builder.append(" ")
                    builder.append("_______")
                    val selectedIndex = item.getSelectedIndex(i)
                    builder.append(item.getOptionLabel(selectedIndex))
                    builder.append(" ")
                }
            }
            // The gap text is written before the question's own text, so each marker sits in front
            // of the text it belongs to.
            builder.append(option)
        }

        var source: Spanned

        // Locked forms are parsed twice: the first pass turns the HTML into plain text with
        // entities unescaped, and the second parses that result again with the image getter, so
        // only locked forms load images.
        if (item.isLocked())
            source = Html.fromHtml(
                Html.fromHtml(builder.toString()).toString(),
                htmlImageGetter,
                null
            )
        else
            source = Html.fromHtml(builder.toString())

        // The cast requires Html.fromHtml to return a SpannableStringBuilder; all spans below are
        // added to this object.
        spannableStringBuilder = source as SpannableStringBuilder

        // start is a forward-only cursor; searching from it makes the n-th non-skipped question
        // match the n-th marker, as long as each earlier search found its text.
        var start = 0
        for (i in 0..item.questions.size - 1) {
            // Check if this option is readonly.
            if (readOnlyIndexes.contains(i)) {
                continue
            }

            if (item.hidden) {
                // Specify color to show the response index.
                val selectedColor = ContextCompat.getColor(context, R.color.test_red)
                val optionColor = ContextCompat.getColor(context, R.color.test_blue) // index on label option
                val readonlyOptionColor = ContextCompat.getColor(context, R.color.test_green) // readonly option (full value)

                // start jumps to this question's marker, so the answer and hint searches that
                // follow begin inside its gap.
                start = spannableStringBuilder
                    .indexOf(
                        "_______", start, false
                    )
                val answerStart = if (item.readOnly[i]) {
                    // If readonly show the option's full value
                    spannableStringBuilder.indexOf(
                        item.getAnswerText(i),
                        start, false
                    )
                } else if (item.isFilled(i)) {
                    // If not readonly and option been selected by user, show the selected color on logical
                    // order of the list.
                    val selectedIndex = spannableStringBuilder.indexOf(
                        item.getAnswerText(i),
                        start, false
                    )
                    if (selectedIndex >= 0) {
                        spannableStringBuilder.setSpan(
                            ForegroundColorSpan(selectedColor),
                            selectedIndex,
                            selectedIndex + item.getAnswerText(i).length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // Moving past the answer keeps the slash search from matching a slash
                        // inside the answer text.
                        start = selectedIndex + item.getAnswerText(i).length
                    }
                    val slash = spannableStringBuilder.indexOf("/", start, false)
                    if (slash >= 0) {
                        spannableStringBuilder.setSpan(
                            ForegroundColorSpan(labelColor),
                            slash,
                            slash + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        start = slash + 1
                    }
                    // For a filled gap, the hint after the slash is the text that gets the blue
                    // span below.
                    spannableStringBuilder.indexOf(item.getHint(i), start, false)
                } else if (item.isBlank(i)) {
                    // If not readonly and nothing selected, show the correct answer.
                    spannableStringBuilder.indexOf(item.getHint(i), start, false)
                } else {
                    continue
                }

                // When the searched text is not found, this gap is left uncolored and the cursor
                // stays where it was.
                if (answerStart < 0) {
                    continue
                }

                // Depend of the state of option add a color span.
                val answer = if (item.readOnly[i]) item.getAnswerText(i) else item.getHint(i)
                // Read-only gaps color the answer text green, and other hidden gaps color the hint
                // blue, matching what answerStart searched for.
                val color = if (item.readOnly[i]) readonlyOptionColor else optionColor

                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(color),
                    answerStart,
                    answerStart + answer.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                start = answerStart + answer.length
            } else {
                // Non-hidden gaps get a clickable GapSpan and a label-colored span over the same
                // range.
                val gapIndex: Int = spannableStringBuilder
                    .indexOf(
                        "_______", start, false
                    )

                if (gapIndex != -1) {
                    // The range is the 7-character marker plus the selected label; for example,
                    // label "B" at gapIndex 20 spans 20 to 28.
                    spannableStringBuilder.setSpan(
                        GapSpan(item, i),
                        gapIndex,
                        gapIndex + 7 + item.getOptionLabel(item.getSelectedIndex(i)).length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableStringBuilder.setSpan(
                        ForegroundColorSpan(labelColor),
                        gapIndex,
                        gapIndex + 7 + item.getOptionLabel(item.getSelectedIndex(i)).length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    start = gapIndex + 7 + item.getOptionLabel(item.getSelectedIndex(i)).length
                }
            }
        }

        // Remove gap markers that are not followed by a space.
        var pos = 0

        while (true) {
            pos = spannableStringBuilder.indexOf("_______", pos, false)

            if (pos != -1) {
                // A marker followed by a space had an empty label, answer or hint, so it stays as
                // the visible blank. Otherwise the 7 underscores are deleted, and spans over them
                // shrink to the remaining text, which leaves a GapSpan covering just its label.
                if (spannableStringBuilder[pos + 7] != ' ') {
                    spannableStringBuilder.delete(pos, pos + 7)
                } else {
                    // Step past the kept marker so the next search does not find it again.
                    pos += 7
                }
            } else {
                break
            }
        }

        // Set text.
        setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
    }

    /**
     * Called through HtmlImageGetter.ImageListener; setting the current text again makes the view
     * lay it out and draw it anew.
     */
    override fun refresh() {
        setText(text)
    }

    /**
     * Passing resources lets the drawable scale the bitmap for the screen density.
     */
    override fun createDrawable(bitmap: Bitmap): BitmapDrawable {
        return BitmapDrawable(resources, bitmap)
    }

    /**
     * Without a View parent, for example once detached, the width is not capped.
     */
    override fun getMaxDisplayWidth(): Int {
        return (parent as? View)?.width ?: Int.MAX_VALUE
    }

    /**
     * One span per non-hidden gap; index is the question's position and is used as the key into
     * the form's selectedIndexes.
     */
    inner class GapSpan(private val item: QuestionForm, private val index: Int) : ClickableSpan(),
        AdapterView.OnItemClickListener {
        var start = 0
        var end = 0

        override fun onClick(widget: View) {
            val spanned = text as Spannable
            // Bounds are read at tap time because earlier edits may have moved this span since
            // setUp.
            start = spanned.getSpanStart(this)
            end = spanned.getSpanEnd(this)

            AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.test_select_answer))
                .setAdapter(object : ArrayAdapter<String>(context, 0, item.labels) {
                    override fun getView(
                        position: Int,
                        convertView: View?,
                        parent: ViewGroup
                    ): View {
                        // A recycled row is reused as is and only has its HTML replaced below.
                        val view = convertView ?: HtmlTextView(context, null).apply {
                            setPadding(8, 8, 8, 8)
                            setHtml(item.getQuestionText(position))
                        }

                        (view as HtmlTextView).setHtml(item.getQuestionText(position))

                        return view
                    }
                })
                { dialog, which ->
                    spannableStringBuilder.replace(start, end, item.getQuestionText(which))
                    setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)

                    listener?.let {
                        // The listener must also be a ServiceHolder or this cast throws; with no
                        // listener, the choice is shown but not stored.
                        val form = (it as ServiceHolder).source
                        form.selectedIndexes[index] = which
                    }
                }
                .setNegativeButton(context.getString(R.string.clear)) { dialog, which ->
                    spannableStringBuilder.replace(start, end, "_______")
                    setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)

                    listener?.let {
                        val form = (it as ServiceHolder).source
                        form.selectedIndexes[index] = -1
                    }
                }
                .show()
        }

        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        }
    }

    /**
     * Interface to communicate with {@link QuestionForm}.
     */
    interface GapListener {

    }
}

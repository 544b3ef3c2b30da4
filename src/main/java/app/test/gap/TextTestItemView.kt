/*
 * Shows a fill-in question as one text view, with each blank marked by seven underscores. setUp
 * builds HTML from the labels and blanks, parses it into spannableStringBuilder and walks the
 * markers in order, which moves a cursor forward through the text. In review (hidden) mode it
 * colours the answers, and otherwise it puts an EditableBlankSpan over each blank. Markers that
 * are directly followed by an answer are then deleted. Tapping a blank opens a dialog that edits
 * the same builder and stores the answer through the listener. The view also serves as the image
 * listener, so images load after the text is shown.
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
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.listeners.RepositoryHolder
import app.model.FillInQuestion
import com.selmetec.itacademy.R

/**
 * GAP textual test item view
 */
class TextTestItemView(context: Context, val listener: AnswerListener?) : AppCompatTextView(context, null), HtmlImageGetter.ImageListener {

    /**
     * This interface declares nothing, and the dialogs cast the listener to RepositoryHolder, so a
     * non-null listener must implement both or the cast throws.
     */
    interface AnswerListener

    /**
     * This builder is filled by setUp and edited later by the blank dialogs, so setUp must run
     * before any blank can be tapped.
     */
    lateinit var spannableStringBuilder: SpannableStringBuilder

    /**
     * The getter is only needed for locked content, which is parsed a second time with image
     * support.
     */
    private val htmlImageGetter: HtmlImageGetter by lazy { HtmlImageGetter(this@TextTestItemView) }

    init {
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(8, 8, 8, 8)
        }

        // Without a LinkMovementMethod the ClickableSpans on the blanks would receive no taps.
        movementMethod = LinkMovementMethod()
    }

    /**
     * Fill the content of test views
     */
    fun setUp(item: FillInQuestion) {
        val totalBlack = ContextCompat.getColor(context, R.color.total_black)

        /* This list is used to mark indices of GAP not to be handled */
        val fixedGaps = mutableListOf<Int>()

        // For example, labels ["The sky is", "today."] with slots [1, 0] and the user answer
        // "blue" give "The sky is _______blue today." outside review mode.
        val content = buildString {
            repeat(times = item.labels.size) { i ->
                /* On locked state, only the "<br />\r\n" sequences are stripped */
                val text = if (item.isLocked()) {
                    item.labels[i].replace("<br />\r\n", "")

                    /* Otherwise, line breaks are converted to <br /> */
                } else {
                    item.labels[i].replace("<br />\r\n", "").replace("\r\n", "<br />").replace("\n", "<br />")
                }
                append(text)

                /* A missing or non-zero flag marks a blank to be handled */
                if (item.slots[i] != 0) {
                    // In review mode a correct blank gives " _______label ", a wrong one "
                    // _______label/correct " and an empty one " _______correct ". Any other state
                    // appends no marker.
                    if (item.hidden) {
                        when {
                            item.isCorrect(i) -> {
                                append(" _______")
                                item.getBlankLabel(i)
                            }

                            item.isWrong(i) -> {
                                append(" _______").append(item.getBlankLabel(i)).append("/")
                                item.getCorrectAnswer(i)
                            }

                            item.isEmpty(i) -> {
                                append(" _______")
                                item.getCorrectAnswer(i)
                            }
                            else -> null
                        }?.run { append(this) }?.append(" ")
                    } else {
                        // The user answer follows the marker with no space, and the deletion loop
                        // relies on that.
                        // The answer is escaped once per HTML pass, so it comes out as plain text.
                        val answer = Html.escapeHtml(item.getUserAnswer(i))
                        append(" _______").append(if (item.isLocked()) Html.escapeHtml(answer) else answer).append(" ")
                    }
                } else {
                    // A label with a zero slot has no marker, so the span loop must skip it to
                    // keep the labels paired with the markers.
                    fixedGaps.add(i)
                }
            }
        }

        val spanned = Html.fromHtml(content)
        spannableStringBuilder = (if (item.isLocked()) {
            // In locked state the plain text of the first pass is parsed again, so tags that the
            // first pass left as literal text become markup, and img tags go to htmlImageGetter.
            Html.fromHtml(spanned.toString(), htmlImageGetter, null)
        } else {
            spanned
        }) as SpannableStringBuilder

        // Each blank's search starts where the previous one ended, so a word that occurs in
        // several blanks is matched in the right one.
        var sIndex = 0
        for (i in 0 until item.labels.size) {

            try {

                if (i !in fixedGaps) {
                    if (item.hidden) {
                        val totalRed = ContextCompat.getColor(context, R.color.test_red)
                        val totalBlue = ContextCompat.getColor(context, R.color.test_blue)
                        val totalGreen = ContextCompat.getColor(context, R.color.test_green)

                        sIndex = spannableStringBuilder.indexOf("_______", sIndex)
                        if (!item.isCorrect(i)) {

                            if (item.isWrong(i)) {
                                // For " _______cat/dog " the label "cat" turns red, the slash
                                // black and the correct answer "dog" blue, and the cursor ends
                                // after "dog".
                                var eIndex = spannableStringBuilder.indexOf(item.getBlankLabel(i), sIndex)
                                if (eIndex >= 0) {
                                    spannableStringBuilder.setSpan(ForegroundColorSpan(totalRed), eIndex, eIndex + item.getBlankLabel(i).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    sIndex = eIndex + item.getBlankLabel(i).length
                                }

                                eIndex = spannableStringBuilder.indexOf("/", sIndex)
                                if (eIndex >= 0) {
                                    spannableStringBuilder.setSpan(ForegroundColorSpan(totalBlack), eIndex, eIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    sIndex = eIndex + 1
                                }

                                eIndex = spannableStringBuilder.indexOf(item.getCorrectAnswer(i), sIndex)
                                if (eIndex >= 0) {
                                    spannableStringBuilder.setSpan(ForegroundColorSpan(totalBlue), eIndex, eIndex + item.getCorrectAnswer(i).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    sIndex = eIndex + item.getCorrectAnswer(i).length
                                }

                            } else if (item.isEmpty(i)) {
                                val eIndex = spannableStringBuilder.indexOf(item.getCorrectAnswer(i), sIndex)
                                if (eIndex >= 0) {
                                    spannableStringBuilder.setSpan(ForegroundColorSpan(totalBlue), eIndex, eIndex + item.getCorrectAnswer(i).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                                    sIndex = eIndex + item.getCorrectAnswer(i).length
                                } else if (sIndex >= 0) {
                                    // If the correct answer is not found, the cursor still steps
                                    // past the seven underscores, so the next blank does not find
                                    // the same marker again.
                                    sIndex += 7
                                }
                            }

                        } else {
                            // A correct answer shows only the user's label, coloured green.
                            val eIndex = spannableStringBuilder.indexOf(item.getBlankLabel(i), sIndex)
                            if (eIndex >= 0) {
                                spannableStringBuilder.setSpan(ForegroundColorSpan(totalGreen), eIndex, eIndex + item.getBlankLabel(i).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                sIndex = eIndex + item.getBlankLabel(i).length
                            }
                        }

                    } else {
                        sIndex = spannableStringBuilder.indexOf("_______", sIndex)
                        val eIndex = sIndex + 7
                        if (sIndex != -1) {
                            // The span covers the marker and the answer: with "_______blue" at
                            // index 10 it runs from 10 to 21. The deletion below later shrinks it
                            // to "blue" alone.
                            spannableStringBuilder.setSpan(EditableBlankSpan(i), sIndex, eIndex + item.getUserAnswer(i).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            spannableStringBuilder.setSpan(ForegroundColorSpan(totalBlack), sIndex, eIndex + item.getUserAnswer(i).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            sIndex = eIndex + item.getUserAnswer(i).length
                        } else {
                            // When no marker is left, the remaining labels cannot have blanks, so
                            // the loop stops.
                            break
                        }
                    }

                }
            } catch (e: IndexOutOfBoundsException) {
                // A span bound out of range is logged, and the loop goes on with the next label.
                Log.e("TextTestItemView", "setUp", e)
            }
        }

        /* Drop the underscores of blanks that are directly followed by an answer */
        var index = 0
        // A marker followed by a space has no answer and stays visible as a blank. A marker
        // followed by text loses its underscores, and the index is not advanced because the text
        // shifts left after the deletion.
        while (true) {
            index = spannableStringBuilder.indexOf("_______", index)
            if (index == -1)
                break

            val k = index + 7
            if (spannableStringBuilder[k] != ' ')
                spannableStringBuilder.delete(index, k)
            else
                index = k
        }

        // SPANNABLE keeps the colour and click spans active in the shown text.
        setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
    }

    /**
     * Colored blank available to edit
     */
    inner class EditableBlankSpan(val blankIndex: Int) : ClickableSpan() {

        /**
         * Start and end are read at tap time, so earlier edits that moved the span are taken into
         * account.
         */
        override fun onClick(widget: View) {
            val text = text as Spannable
            val start = text.getSpanStart(this)
            val end = text.getSpanEnd(this)
            val textSelected = text.subSequence(start, end)

            val editText = EditText(context).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    setMargins(8, 8, 8, 8)
                }
                setSingleLine()
                // A blank that still shows its marker opens with an empty field, and an answered
                // blank opens with its current answer.
                setText(if (textSelected.toString().contains("_______")) {
                    ""
                } else {
                    textSelected
                })
            }

            AlertDialog.Builder(context).setMessage(context.getString(R.string.test_write_answer)).setView(editText).setPositiveButton(context.getString(R.string.enter)) { _, _ ->
                val newAnswer = editText.text.toString()
                // A blank or whitespace-only entry closes the dialog with no change.
                if (newAnswer.isNotBlank()) {
                    // The shared builder is edited and then set again, so later setText calls work
                    // from the same content.
                    spannableStringBuilder.replace(start, end, newAnswer)
                    setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
                    // The answer is stored under the blank's label index, the same index used when
                    // setUp read it.
                    if (listener != null) {
                        (listener as RepositoryHolder).source.userAnswers[blankIndex] = newAnswer
                    }
                }
            }.setNegativeButton(context.getString(R.string.clear)) { _, _ ->
                spannableStringBuilder.replace(start, end, "_______")
                // Clearing puts the marker back, so the blank shows underscores again and its
                // stored answer becomes empty.
                setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
                if (listener != null) {
                    (listener as RepositoryHolder).source.userAnswers[blankIndex] = ""
                }
            }.show()

        }
    }

    override fun refresh() {
        // Setting the same text again makes the view measure again with the loaded image's new
        // bounds.
        setText(text)
    }

    override fun createDrawable(bitmap: Bitmap): BitmapDrawable {
        // Passing the resources lets the drawable use the display density.
        return BitmapDrawable(resources, bitmap)
    }

    override fun getMaxDisplayWidth(): Int {
        // The parent width caps the image width; a detached view has no cap.
        return (parent as? View)?.width ?: Int.MAX_VALUE
    }
}

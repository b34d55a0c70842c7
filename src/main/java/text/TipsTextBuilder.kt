package text

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Builds a styled text piece by piece and puts it into [textView] on build()/commit(). Setting
 * [color] colours the piece appended last.
 */
class TipsTextBuilder(private val textView: TextView?) {
    private val text = SpannableStringBuilder()
    private var lastStart = 0

    var color: Int = 0
        set(value) {
            field = value
            text.setSpan(ForegroundColorSpan(value), lastStart, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    fun append(piece: CharSequence) {
        lastStart = text.length
        text.append(piece)
    }

    fun appendValue(piece: CharSequence) = append(piece)

    /** An inline drawable; [align] is an ImageSpan alignment (0 = bottom, 1 = baseline). */
    fun appendIcon(resId: Int, align: Int) {
        val drawable = textView?.context?.let { ContextCompat.getDrawable(it, resId) } ?: return
        val size = textView.lineHeight
        val width = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            drawable.intrinsicWidth * size / drawable.intrinsicHeight
        } else size
        drawable.setBounds(0, 0, width, size)
        append(" ")
        text.setSpan(ImageSpan(drawable, align), lastStart, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun build() {
        textView?.text = text
    }

    fun commit() = build()
}

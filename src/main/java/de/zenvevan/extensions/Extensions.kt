/*
 * View helpers: a close icon for the action bar's up button, HTML text whose links go to a
 * callback instead of the default handling, and a visible-or-gone toggle.
 */
package de.zenvevan.extensions

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat

fun AppCompatActivity.displayActionBarCloseIcon() {
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setHomeAsUpIndicator(android.R.drawable.ic_menu_close_clear_cancel)
}

fun TextView.setHtmlText(html: String?, onLinkClicked: (String) -> Unit) {
    // Null html becomes an empty string so the builder always exists; legacy mode separates block
    // elements with blank lines.
    val text = SpannableStringBuilder(HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY))
    for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
        val link = object : ClickableSpan() {
            override fun onClick(widget: View) = onLinkClicked(span.url)
        }
        // Start, end and flags are read from the URL span before it is removed, because a removed
        // span reports -1 for its range.
        text.setSpan(link, text.getSpanStart(span), text.getSpanEnd(span), text.getSpanFlags(span))
        text.removeSpan(span)
    }
    this.text = text
    // Without LinkMovementMethod the clickable spans receive no taps.
    movementMethod = LinkMovementMethod.getInstance()
}

fun View.updateVisibility(isVisible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view takes no layout space.
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

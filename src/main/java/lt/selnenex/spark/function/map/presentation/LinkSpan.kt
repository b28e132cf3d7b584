/*
 * A clickable text span that, on tap, wraps its URL in closable web-view arguments and passes the
 * bundle to the fragment's navigator.
 */
package lt.selnenex.spark.function.map.presentation

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import lt.selnenex.spark.function.general.WebViewFragmentArgs

/**
 * Non-underlined link that opens [url] in the web view screen.
 */
class LinkSpan(
    private val url: String,
    private val fragment: MapFragment
) : ClickableSpan() {
    override fun onClick(widget: View) {
        val bundle =
            WebViewFragmentArgs(
                url = url,
                isClosable = true
            ).toBundle()

        fragment.navigator.navigateToWebView(bundle)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // This must come after super, which sets the underline and link colour; the span keeps the
        // colour.
        ds.isUnderlineText = false
    }
}

/*
 * Renders an HTML string into a TextView and makes its links respond to taps.
 */
package app.ui.views

import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView

fun TextView.setHtmlText(htmlString: String) {
  // API 24 and later take a mode flag, and older versions fall back to the deprecated one-argument
  // overload.
  text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY)
  } else {
    @Suppress("DEPRECATION")
    Html.fromHtml(htmlString)
  }
  // Without this movement method, link spans are drawn but tapping them does nothing.
  movementMethod = LinkMovementMethod.getInstance()
}

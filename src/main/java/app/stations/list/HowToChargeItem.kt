/*
 * Binds a list row that loads charging instructions into a web view once a URL is known, and shows
 * a loading spinner while the URL is still null. For diff checks it acts as a single slot whose
 * content is its URL.
 */
package app.stations.list

import lt.selnenex.spark.shared.presentation.adapter.ListItem
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.presentation.adapter.ViewType
import lt.selnenex.spark.view.ScreenTitleView

class HowToChargeItem(private val url: String?) : ListItem {
    override fun bind(view: View) {
        super.bind(view)
        view.apply {
            findViewById<ScreenTitleView>(R.id.screenTitle)?.setTitleAndButton(R.string.how_to_charge)
            val webView = findViewById<WebView?>(R.id.charging_instructions)
            val loadingSpinner = findViewById<ProgressBar?>(R.id.loadingSpinner)
            // A null URL hides the web view and shows the spinner. A later item carrying a URL
            // reverses both visibilities and loads the page.
            if (url == null) {
                webView?.visibility = View.GONE
                loadingSpinner?.visibility = View.VISIBLE
            } else {
                webView?.visibility = View.VISIBLE
                loadingSpinner?.visibility = View.GONE
                webView?.loadUrl(url)
            }
        }
    }

    /**
     * Any two of these items count as the same row whatever their URLs, so a URL change shows up
     * only in areContentsTheSame.
     */
    override fun areItemsTheSame(other: ListItem): Boolean = other is HowToChargeItem

    override fun areContentsTheSame(other: ListItem): Boolean =
        other is HowToChargeItem && other.url == url

    override fun getViewType(): ViewType = ViewType.HowToCharge
}

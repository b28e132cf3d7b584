/*
 * Feeds the WebView's loading progress into the screen binding's progress bar.
 */
package lt.selnenex.spark.function.map.charging

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.binding2.WebViewScreenBinding as FragmentHowToChargeBinding

// Shows the progress bar while the page is still loading.
class ProgressChromeClient(private val binding: FragmentHowToChargeBinding) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        binding.progressBar.apply {
            // Progress runs from 0 to 100, so at 60 the bar is visible and shows 60, and at 100 it
            // is removed from layout with GONE.
            visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            progress = newProgress
        }
    }
}

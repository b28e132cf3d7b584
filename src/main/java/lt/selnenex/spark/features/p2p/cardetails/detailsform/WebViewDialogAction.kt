/*
 * Navigation action to the web view dialog, carrying a title and an optional url.
 */
package lt.selnenex.spark.features.p2p.cardetails.detailsform

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R
import lt.selnenex.spark.features.webviewdialog.WebViewDialogFragmentArgs

data class WebViewDialogAction(val title: String, val url: String?) : NavDirections {
    override val actionId: Int = R.id.action_carDetailsFormFragment_to_webViewDialogFragment

    /**
     * Rebuilt on every read, and a null url is passed to WebViewDialogFragmentArgs unchanged.
     */
    override val arguments: Bundle
        get() = WebViewDialogFragmentArgs(title, url).toBundle()

    override fun toString(): String = "ActionCarDetailsFormFragmentToWebViewDialogFragment(title=$title, url=$url)"
}

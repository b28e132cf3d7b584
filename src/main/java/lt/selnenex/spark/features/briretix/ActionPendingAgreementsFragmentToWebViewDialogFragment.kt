/*
 * Navigation directions from the pending agreements screen to the web view dialog, carrying a
 * title and a nullable url as bundle arguments.
 */
package lt.selnenex.spark.features.briretix

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal data class ActionPendingAgreementsFragmentToWebViewDialogFragment(val title: String, val url: String?) : NavDirections {
    override val actionId: Int = R.id.action_pendingAgreementsFragment_to_webViewDialogFragment

    /**
     * A new Bundle is built on each read, so callers never share one instance.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("title", this.title)
            result.putString("url", this.url)
            return result
        }
}

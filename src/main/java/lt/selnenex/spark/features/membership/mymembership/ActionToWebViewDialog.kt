/*
 * Carries a title and an optional URL to the web view dialog action, written into a fresh Bundle
 * on each read.
 */
package lt.selnenex.spark.features.membership.mymembership

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal data class ActionToWebViewDialog(
    val title: String,
    val url: String?,
) : NavDirections {
    override val actionId: Int = R.id.action_myMembershipFragment_to_webViewDialogFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("title", this.title)
            // A null URL is still stored, so the key exists with a null value.
            result.putString("url", this.url)
            return result
        }

    override fun toString(): String =
        "ActionMyMembershipFragmentToWebViewDialogFragment(title=$title, url=$url)"
}

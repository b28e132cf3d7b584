/*
 * Navigation action toward WebViewDialogFragment carrying a title and an optional url. Both are
 * written as strings into a new Bundle under "title" and "url" on each read of arguments.
 */
package lt.selnenex.spark.features.membership.changemembership

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal data class ActionChangeMembershipFragmentToWebViewDialogFragment(
    val title: String,
    val url: String?
) : NavDirections {
    override val actionId: Int = R.id.action_changeMembershipFragment_to_webViewDialogFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("title", this.title)
            result.putString("url", this.url)
            return result
        }
}

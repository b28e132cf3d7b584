/*
 * Factory for the directions object that opens the web view dialog. The title defaults to empty
 * and the url to null.
 */
package lt.selnenex.spark.features.briretix

import androidx.navigation.NavDirections

internal class PendingAgreementsFragmentDirections private constructor() {
    companion object {
        fun actionPendingAgreementsFragmentToWebViewDialogFragment(title: String = "", url: String? = null): NavDirections = ActionPendingAgreementsFragmentToWebViewDialogFragment(title, url)
    }
}

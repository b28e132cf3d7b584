/*
 * Navigation directions to the document viewer that carry a URL and a title. The argument bundle
 * is rebuilt each time it is read.
 */
package lt.selnenex.spark.features.membership.billinghistory.billingdetails

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentFragmentArgs

internal class ViewDocumentNavAction(
    private val url: String,
    private val title: String
) : NavDirections {
    override val actionId = R.id.action_membershipBillingDetailsFragment_to_viewDocumentFragment

    // Same bundle the document screen reads its arguments from
    override val arguments: Bundle
        get() = ViewDocumentFragmentArgs(url, title).toBundle()

    /**
     * Two actions are equal only when both url and title match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewDocumentNavAction) return false

        if (url != other.url) return false
        if (title != other.title) return false

        return true
    }

    /**
     * The hash is built from url and title, so actions that are equal also hash equally.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    /**
     * Names the action so logs show which document was requested.
     */
    override fun toString(): String {
        return "ActionMembershipBillingDetailsFragmentToViewDocumentFragment(url=$url, title=$title)"
    }

}

/*
 * Builds navigation directions out of the billing details screen, with one factory per
 * destination.
 */
package lt.selnenex.spark.features.membership.billinghistory.billingdetails

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

class MembershipBillingDetailsFragmentDirections private constructor() {
    companion object {
        fun actionMembershipBillingDetailsFragmentToInvoiceCompanySearchFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_membershipBillingDetailsFragment_to_invoiceCompanySearchFragment)

        /**
         * The URL and title travel in a ViewDocumentNavAction, which packs them into the document
         * screen's argument bundle.
         */
        fun actionMembershipBillingDetailsFragmentToViewDocumentFragment(url: String, title: String): NavDirections = ViewDocumentNavAction(url, title)
    }
}

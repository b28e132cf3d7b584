/*
 * Holds a billing record with its id and preformatted title, subtitle and price text.
 */
package membership.billing

import app.membership3.MembershipBilling

data class BillingItem constructor(
    val id: Int,
    val title: String,
    val subtitle: String,
    val price: String,
    val billing: MembershipBilling
)

/*
 * Holds billing entries plus a total count stored apart from the list's size.
 */
package app.membership3

data class MembershipBillingData(
    val totalCount: Int,
    val billings: List<MembershipBilling>
)

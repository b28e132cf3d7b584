/*
 * Request body holding the payment plan used to activate a membership.
 */
package lt.selnenex.spark.shared.data.api.model

data class ActivateMembershipRequest(val paymentPlan: String = "")

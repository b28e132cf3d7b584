/*
 * Wraps one non-null IxrerexPaymentStatus; as a plain class, instances compare by identity.
 */
package lt.selnenex.spark.shared.data.api.model

class IxrerexPaymentStatusResponse(
    val ixrerexPaymentStatus: IxrerexPaymentStatus,
)

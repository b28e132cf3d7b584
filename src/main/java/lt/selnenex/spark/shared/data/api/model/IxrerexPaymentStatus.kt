/*
 * Defines the three states Verified, Processing and Denied for IxrerexPaymentStatus.
 */
package lt.selnenex.spark.shared.data.api.model

enum class IxrerexPaymentStatus {
    Verified,
    Processing,
    Denied,
}

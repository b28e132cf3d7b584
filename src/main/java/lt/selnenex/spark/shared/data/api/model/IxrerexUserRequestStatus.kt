/*
 * A plain class, so equality is by identity; only errorCode may be null.
 */
package lt.selnenex.spark.shared.data.api.model

class IxrerexUserRequestStatus(
    val scanReference: String,
    val merchantScanReference: String,
    val errorCode: String?
)

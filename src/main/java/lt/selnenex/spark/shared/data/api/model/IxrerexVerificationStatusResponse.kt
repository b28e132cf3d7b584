/*
 * Wraps one non-null UserVerificationStatus; as a plain class, equality compares identity.
 */
package lt.selnenex.spark.shared.data.api.model

class IxrerexVerificationStatusResponse(
    val userVerificationStatus: UserVerificationStatus
)

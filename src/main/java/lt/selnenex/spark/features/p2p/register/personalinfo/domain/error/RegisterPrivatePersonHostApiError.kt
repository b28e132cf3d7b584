/*
 * Moshi-deserialized error body for private-person host registration, with an optional bank
 * account number and an optional code.
 */
package lt.selnenex.spark.features.p2p.register.personalinfo.domain.error

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RegisterPrivatePersonHostApiError(
    val bankAccountNumber: String? = null,
    val code: String? = null,
)

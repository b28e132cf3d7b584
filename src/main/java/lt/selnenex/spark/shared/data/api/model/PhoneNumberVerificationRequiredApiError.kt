/*
 * Extends ApiError with an expiresIn value, and Moshi generates its JSON adapter at build time.
 */
package lt.selnenex.spark.shared.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PhoneNumberVerificationRequiredApiError(
    override val code: Int,
    override val error: String,
    val expiresIn: Long,
) : ApiError(code, error)

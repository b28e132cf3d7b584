package lt.selnenex.spark.shared.data.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Login error returned when the user still has to be identified.
 */
@JsonClass(generateAdapter = true)
class LoginIdentityRequiredApiError(
    override val code: Int,
    override val error: String,
    @Json(name = "error_description") override val errorDescription: String? = null,
    val token: String,
    val phoneNumber: String,
    val email: String
) : ApiError(code, error)

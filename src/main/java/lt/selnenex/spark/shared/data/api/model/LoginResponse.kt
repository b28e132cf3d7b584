/*
 * Holds the tokens from a login reply, mapped from snake_case JSON keys. Expiry and registration
 * are read from the access token's decoded JWT payload.
 */
package lt.selnenex.spark.shared.data.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jwt.JwtDecoder

@JsonClass(generateAdapter = true)
data class LoginResponse(

  @Json(name = "access_token")
  val accessToken: String,

  @Json(name = "expires_in")
  val expiresIn: Int,

  @Json(name = "token_type")
  val tokenType: String,

  @Json(name = "refresh_token")
  val refreshToken: String
) {

  /**
   * For example, tokenType "Bearer" and accessToken "abc" give "Bearer abc".
   */
  val authHeader: String get() = "$tokenType $accessToken"

  val expiration: Long?
    get() {
      // Decodes again on every read and yields null if decoding gives no payload.
      val payload = JwtDecoder.decode(accessToken)?.payload
      return payload?.exp
    }

  fun isRegistered(): Boolean {
    val payload = JwtDecoder.decode(accessToken)?.payload
    // An undecodable token counts as not registered.
    return payload?.isRegistered() ?: false
  }
}

package jwt

import com.squareup.moshi.Moshi
import lt.selnenex.spark.jwt.JwtPayload
import java.util.Base64

/**
 * Reads the claims of a JWT (header.payload.signature) without checking its signature.
 */
object JwtDecoder {

    class Jwt(val payload: JwtPayload)

    private val payloadAdapter = Moshi.Builder().build().adapter(JwtPayload::class.java)

    /** Null when the token is not a readable JWT. */
    fun decode(token: String): Jwt? = runCatching {
        val payload = String(Base64.getUrlDecoder().decode(token.split(".")[1]), Charsets.UTF_8)
        payloadAdapter.fromJson(payload)?.let { Jwt(it) }
    }.getOrNull()
}

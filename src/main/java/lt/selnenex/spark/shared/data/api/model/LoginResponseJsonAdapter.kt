/*
 * Converts JSON objects to LoginResponse and back with Moshi. fromJson walks the object, matching
 * keys against a name table. Each matched value goes into a nullable local, and unknown keys are
 * skipped. All four fields are required: a JSON null fails as soon as it is read, and a missing
 * key fails once the object ends. toJson writes the four keys in the same fixed order.
 */
package lt.selnenex.spark.shared.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LoginResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoginResponse>() {
  /**
   * Index order here drives the when branches: "access_token" is 0 through "refresh_token" 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "expires_in",
      "token_type", "refresh_token")

  /**
   * Shared by all three String fields; the "accessToken" argument is only the property name Moshi
   * reports.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "expiresIn")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("LoginResponse").append(')') }

  override fun fromJson(reader: JsonReader): LoginResponse {
    var accessToken: String? = null
    var expiresIn: Int? = null
    var tokenType: String? = null
    var refreshToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
              "access_token", reader)
        }
        1 -> {
          expiresIn = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn",
              "expires_in", reader)
        }
        2 -> {
          tokenType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenType",
              "token_type", reader)
        }
        3 -> {
          // Keys may arrive in any order; a repeated key overwrites the earlier value.
          refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken",
              "refresh_token", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each elvis throws when its key never appeared, naming both the property and its JSON key.
    return LoginResponse(
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token",
            reader),
        expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in", reader),
        tokenType = tokenType ?: throw Util.missingProperty("tokenType", "token_type", reader),
        refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: LoginResponse?) {
    // A null value is rejected; nullSafe() is needed to write one.
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, `value`.accessToken)
    writer.name("expires_in")
    intAdapter.toJson(writer, `value`.expiresIn)
    writer.name("token_type")
    stringAdapter.toJson(writer, `value`.tokenType)
    writer.name("refresh_token")
    stringAdapter.toJson(writer, `value`.refreshToken)
    writer.endObject()
  }
}

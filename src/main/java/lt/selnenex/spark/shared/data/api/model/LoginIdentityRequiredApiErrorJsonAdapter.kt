/*
 * Converts JSON objects to LoginIdentityRequiredApiError and back with Moshi. fromJson matches
 * each key against a fixed name table and keeps the values in local variables. code, error, token,
 * phoneNumber and email must be present and non-null, while error_description may be null or
 * absent. A bit mask records whether error_description was seen. If it was, the primary
 * constructor is called directly; otherwise Kotlin's synthetic defaults constructor is looked up
 * by reflection, cached, and called so the class's own default fills that field. toJson writes all
 * six keys in a fixed order.
 */
package lt.selnenex.spark.shared.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LoginIdentityRequiredApiErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoginIdentityRequiredApiError>() {
  /**
   * The position of each name here is the number selectName returns, so "code" is 0 through
   * "email" 5, matching the when branches in fromJson; a name not listed gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "error",
      "error_description", "token", "phoneNumber", "email")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "error")

  /**
   * Used only for error_description, the one field allowed to hold a JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorDescription")

  @Volatile
  private var constructorRef: Constructor<LoginIdentityRequiredApiError>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("LoginIdentityRequiredApiError").append(')') }

  override fun fromJson(reader: JsonReader): LoginIdentityRequiredApiError {
    var code: Int? = null
    var error: String? = null
    var errorDescription: String? = null
    var token: String? = null
    var phoneNumber: String? = null
    var email: String? = null
    // All bits start set; bit 2 (value 4) stands for errorDescription, the third constructor
    // parameter, so clearing it gives 0xfffffffb.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here at once, while an absent key fails only after the
          // object is read.
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        }
        1 -> {
          error = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error",
              reader)
        }
        2 -> {
          // A JSON null is kept and still counts as given, so it overrides the class default.
          errorDescription = nullableStringAdapter.fromJson(reader)
          // Clear bit 2: errorDescription was given, so its default value is not used.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
              reader)
        }
        4 -> {
          phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNumber",
              "phoneNumber", reader)
        }
        5 -> {
          email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only if error_description appeared. With no such key the mask stays -1, bit 2 is still
    // set, and the else branch runs.
    if (mask0 == 0xfffffffb.toInt()) {
      return LoginIdentityRequiredApiError(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        error = error ?: throw Util.missingProperty("error", "error", reader),
        errorDescription = errorDescription,
        token = token ?: throw Util.missingProperty("token", "token", reader),
        phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber", "phoneNumber",
            reader),
        email = email ?: throw Util.missingProperty("email", "email", reader)
      )
    } else {
      // The parameter types are the six fields, then the Int mask and the marker type, matching
      // the constructor Kotlin generates for default arguments.
      val localConstructorRef = constructorRef
          ?: LoginIdentityRequiredApiError::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // With bit 2 set in mask0, the constructor ignores the null passed for errorDescription and
      // uses the declared default.
      return localConstructorRef.newInstance(
          code ?: throw Util.missingProperty("code", "code", reader),
          error ?: throw Util.missingProperty("error", "error", reader),
          errorDescription,
          token ?: throw Util.missingProperty("token", "token", reader),
          phoneNumber ?: throw Util.missingProperty("phoneNumber", "phoneNumber", reader),
          email ?: throw Util.missingProperty("email", "email", reader),
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, `value`: LoginIdentityRequiredApiError?) {
    // Null values are rejected here; wrapping the adapter with nullSafe() handles them before this
    // point.
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, `value`.code)
    writer.name("error")
    stringAdapter.toJson(writer, `value`.error)
    writer.name("error_description")
    // A null errorDescription goes through the nullable adapter, and the writer's serializeNulls
    // setting decides whether the key is emitted.
    nullableStringAdapter.toJson(writer, `value`.errorDescription)
    writer.name("token")
    stringAdapter.toJson(writer, `value`.token)
    writer.name("phoneNumber")
    stringAdapter.toJson(writer, `value`.phoneNumber)
    writer.name("email")
    stringAdapter.toJson(writer, `value`.email)
    writer.endObject()
  }
}

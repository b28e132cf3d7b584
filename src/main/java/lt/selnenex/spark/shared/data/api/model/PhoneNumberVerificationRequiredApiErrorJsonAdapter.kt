/*
 * Converts PhoneNumberVerificationRequiredApiError to and from a JSON object with the keys code,
 * error and expiresIn, passing each value to a Moshi adapter for its type. Reading accepts the
 * keys in any order and skips unknown ones. It fails if any of the three is null or absent.
 * Writing emits all three keys in a fixed order.
 */
package lt.selnenex.spark.shared.data.api.model

import com.squareup.moshi.internal.Util as JsonUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PhoneNumberVerificationRequiredApiErrorJsonAdapter(moshi: Moshi) : JsonAdapter<PhoneNumberVerificationRequiredApiError>() {

    /**
     * The position of each name here is the case number that selectName returns in fromJson, so
     * reordering these names means renumbering that when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "error", "expiresIn")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "error")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "expiresIn")

    override fun fromJson(reader: JsonReader): PhoneNumberVerificationRequiredApiError {
        var code: Int? = null
        var error: String? = null
        var expiresIn: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, each occurrence overwrites the earlier value, so the last one
            // wins.
            when (reader.selectName(options)) {
                0 -> code = intAdapter.fromJson(reader) ?: throw JsonUtils.unexpectedNull("code", "code", reader)
                1 -> error = stringAdapter.fromJson(reader) ?: throw JsonUtils.unexpectedNull("error", "error", reader)
                2 -> expiresIn = longAdapter.fromJson(reader) ?: throw JsonUtils.unexpectedNull("expiresIn", "expiresIn", reader)
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The missing-property checks run only after the whole object has been read, so a key that
        // never appeared is reported here rather than partway through the stream.
        return PhoneNumberVerificationRequiredApiError(
            code = code ?: throw JsonUtils.missingProperty("code", "code", reader),
            error = error ?: throw JsonUtils.missingProperty("error", "error", reader),
            expiresIn = expiresIn ?: throw JsonUtils.missingProperty("expiresIn", "expiresIn", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PhoneNumberVerificationRequiredApiError?) {
        if (value == null) {
            // Null is rejected instead of being written as JSON null. Wrapping this adapter with
            // nullSafe() handles null values instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("error")
        stringAdapter.toJson(writer, value.error)
        writer.name("expiresIn")
        longAdapter.toJson(writer, value.expiresIn)
        writer.endObject()
    }

    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(")
        append("PhoneNumberVerificationRequiredApiError")
        append(')')
    }
}

/*
 * Converts ApiError to and from a JSON object keyed code, error and error_description using
 * Moshi's streaming reader and writer. fromJson passes each key to an adapter for its type and
 * records in mask0 whether error_description appeared. It then uses either the direct constructor
 * or a cached reflective one that fills in defaults. code and error are required, so a JSON null
 * or a missing key throws. toJson writes all three keys in a fixed order and rejects a null value.
 */
package lt.selnenex.spark.shared.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonUtil

@Suppress("NullableBooleanElvis", "unused")
internal class ApiErrorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiError>() {

    @Volatile
    private var constructorRef: Constructor<ApiError>? = null

    /**
     * Key order fixes the indices that selectName returns, so it must match the when branches in
     * fromJson.
     */
    private val options = JsonReader.Options.of(
        "code",
        "error",
        "error_description",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "code",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "error",
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "errorDescription",
    )

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("ApiError").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiError {
        var code: Int? = null
        var error: String? = null
        var errorDescription: String? = null
        // Every bit starts set, meaning use the default; only bit 2, for errorDescription, is ever
        // cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> code = this.intAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "code",
                        "code",
                        reader,
                    )

                1 -> error = this.stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "error",
                        "error",
                        reader,
                    )

                2 -> {
                    errorDescription = this.nullableStringAdapter.fromJson(reader)
                    // errorDescription was read, so its default value is not needed
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Unknown keys give -1 and are skipped along with their value, so extra fields
                    // don't fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with error_description present, mask0 is -1 and 0xfffffffb, which equals
        // 0xfffffffb, so no defaults are needed; without it mask0 stays -1 and this branch is
        // skipped.
        if (mask0 == 0xfffffffb.toInt()) {
            return ApiError(
                code = code ?: throw JsonUtil.missingProperty("code", "code", reader),
                error = error ?: throw JsonUtil.missingProperty("error", "error", reader),
                errorDescription = errorDescription,
            )
        }
        // Missing optional properties take their defaults through the synthetic constructor
        val localConstructor: Constructor<ApiError> = this.constructorRef
            ?: ApiError::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The trailing mask tells the constructor to default each parameter whose bit is set; null
        // fills the marker slot.
        return localConstructor.newInstance(
            code ?: throw JsonUtil.missingProperty("code", "code", reader),
            error ?: throw JsonUtil.missingProperty("error", "error", reader),
            errorDescription,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        this.intAdapter.toJson(writer, value_.code)
        writer.name("error")
        this.stringAdapter.toJson(writer, value_.error)
        writer.name("error_description")
        this.nullableStringAdapter.toJson(writer, value_.errorDescription)
        writer.endObject()
    }
}

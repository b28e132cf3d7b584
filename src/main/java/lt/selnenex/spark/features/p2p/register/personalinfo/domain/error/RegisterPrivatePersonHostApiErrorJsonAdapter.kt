/*
 * Converts RegisterPrivatePersonHostApiError to and from JSON objects with the keys
 * "bankAccountNumber" and "code", and skips any other key. Reading tracks which keys appeared in a
 * bit mask. When both keys appear, it calls the constructor directly. Otherwise it calls Kotlin's
 * default-argument constructor, which it looks up by reflection once and then caches. Writing
 * always emits both keys in a fixed order.
 */
package lt.selnenex.spark.features.p2p.register.personalinfo.domain.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class RegisterPrivatePersonHostApiErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegisterPrivatePersonHostApiError>() {

    /**
     * selectName returns the index of the name in this list, 0 or 1, or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bankAccountNumber", "code")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "bankAccountNumber"
    )

    @Volatile
    private var constructorRef: Constructor<RegisterPrivatePersonHostApiError>? = null

    override fun fromJson(reader: JsonReader): RegisterPrivatePersonHostApiError {
        var bankAccountNumber: String? = null
        var code: String? = null
        // Starts with all bits set, meaning every parameter takes its default. Bit 0 is cleared
        // when "bankAccountNumber" is read, and bit 1 is cleared when "code" is read. An explicit
        // JSON null also clears its bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bankAccountNumber = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means both low bits are cleared, so both keys were present. For example, with
        // only "code" present, the mask stays 0xFFFFFFFD, and this path is skipped.
        if (mask == 0xFFFFFFFC.toInt()) {
            return RegisterPrivatePersonHostApiError(
                bankAccountNumber = bankAccountNumber,
                code = code
            )
        }
        // The default-argument constructor takes both strings, the int mask and a marker. It is
        // cached in a volatile field, so a race between threads only repeats the lookup.
        val localConstructor = constructorRef
            ?: RegisterPrivatePersonHostApiError::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { constructorRef = it }
        // Each set bit in the mask makes that parameter fall back to its declared default of null,
        // so the value read for it is ignored.
        return localConstructor.newInstance(
            bankAccountNumber,
            code,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: RegisterPrivatePersonHostApiError?) {
        // A null value is rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bankAccountNumber")
        nullableStringAdapter.toJson(
            writer,
            value.bankAccountNumber
        )
        writer.name("code")
        nullableStringAdapter.toJson(
            writer,
            value.code
        )
        writer.endObject()
    }

    override fun toString(): String = buildString(
        capacity = 55
    ) { append("GeneratedJsonAdapter(").append("RegisterPrivatePersonHostApiError").append(')') }

}

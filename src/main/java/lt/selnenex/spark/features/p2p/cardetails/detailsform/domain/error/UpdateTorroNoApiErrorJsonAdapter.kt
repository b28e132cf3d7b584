/*
 * Converts UpdateTorroNoApiError to and from JSON with Moshi, reading and writing its three
 * optional string fields through one shared nullable String adapter. fromJson records in a bit
 * mask which fields appeared. It then calls either the plain constructor or a default-arguments
 * constructor found by reflection and cached across calls. toJson writes every field name in a
 * fixed order and refuses a null value.
 */
package lt.selnenex.spark.features.p2p.cardetails.detailsform.domain.error

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import kotlin.collections.emptySet

class UpdateTorroNoApiErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateTorroNoApiError>() {
    /**
     * Name order fixes the indices selectName returns: 0 plateNumber, 1 odometer, 2 modelId; any
     * other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "plateNumber",
        "odometer",
        "modelId"
    )

    /**
     * One adapter serves all three fields because they share the String? type; the field name
     * passed is only used in its error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "plateNumber"
    )

    @Volatile
    private var constructorRef: Constructor<UpdateTorroNoApiError>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("UpdateTorroNoApiError").append(')')
    }

    override fun fromJson(reader: JsonReader): UpdateTorroNoApiError {
        var plateNumber: String? = null
        var odometer: String? = null
        var modelId: String? = null
        // Starts with every bit set; reading a field clears its bit (bit 0 plateNumber, bit 1
        // odometer, bit 2 modelId), so a bit still set means that field was missing from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    plateNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    odometer = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    modelId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three properties were read; otherwise the set bits select the defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return UpdateTorroNoApiError(
                plateNumber = plateNumber,
                odometer = odometer,
                modelId = modelId
            )
        } else {
            // Example: JSON holding only odometer leaves mask 0xfffffffd, with bits 0 and 2 set,
            // so this constructor gives plateNumber and modelId their declared null defaults; the
            // trailing null fills the marker parameter Kotlin adds to default-argument
            // constructors.
            val localConstructor: Constructor<UpdateTorroNoApiError> =
                this.constructorRef ?: UpdateTorroNoApiError::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                plateNumber,
                odometer,
                modelId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpdateTorroNoApiError?) {
        // A null instance is refused rather than written; callers that need null support wrap the
        // adapter, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("plateNumber")
        nullableStringAdapter.toJson(writer, value_.plateNumber)
        writer.name("odometer")
        nullableStringAdapter.toJson(writer, value_.odometer)
        writer.name("modelId")
        nullableStringAdapter.toJson(writer, value_.modelId)
        writer.endObject()
    }
}

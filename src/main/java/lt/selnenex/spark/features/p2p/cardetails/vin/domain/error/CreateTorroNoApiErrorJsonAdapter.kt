/*
 * Moshi adapter that reads and writes the VIN error as a JSON object with one field, vin. Unknown
 * fields are skipped. A bit mask tracks whether vin was present, which picks the constructor.
 */
package lt.selnenex.spark.features.p2p.cardetails.vin.domain.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class CreateTorroNoApiErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateTorroNoApiError>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vin")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "vin")

  @Volatile
  private var constructorRef: Constructor<CreateTorroNoApiError>? = null

  override fun fromJson(reader: JsonReader): CreateTorroNoApiError {
    var vin: String? = null
    // All bits set means no defaulted parameter has been read yet.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          vin = nullableStringAdapter.fromJson(reader)
          // Clearing bit 0 marks vin as given, even when its JSON value is null.
          mask0 = 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // {"vin":"X"} gives mask 0xfffffffe and a direct call. {} leaves mask at -1, so the synthetic
    // constructor applies the default for vin.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      CreateTorroNoApiError(
          vin = vin
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<CreateTorroNoApiError> = this.constructorRef ?:
          CreateTorroNoApiError::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          vin,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CreateTorroNoApiError?) {
    if (value_ == null) {
      // Null values are rejected here; a nullSafe wrapper is needed to write them.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vin")
    nullableStringAdapter.toJson(writer, value_.vin)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CreateTorroNoApiError").append(')')
    }
}

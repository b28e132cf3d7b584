/*
 * Reads and writes RegisterCompanyHostApiError as a JSON object with seven string keys. fromJson
 * walks the object once, matching each name against options, storing its value and clearing that
 * key's bit in a mask. When all seven keys were seen it calls the constructor directly; otherwise
 * it calls the Kotlin default-argument constructor, looked up once by reflection and cached in
 * constructorRef. toJson writes all seven keys in a fixed order.
 */
package lt.selnenex.spark.features.p2p.register.companyinfo.domain.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class RegisterCompanyHostApiErrorJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterCompanyHostApiError>() {
    /**
     * Index order is the contract for the when branches in fromJson: selectName returns 0 for
     * address up to 6 for bankAccountNumber, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("address", "countryPhoneCodeId",
            "name", "code", "email", "phoneNumber", "bankAccountNumber")

    /**
     * One adapter serves all seven fields since each is String?; a JSON null reads back as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "address")

    @Volatile
    private var constructorRef: Constructor<RegisterCompanyHostApiError>? = null

    override fun fromJson(reader: JsonReader): RegisterCompanyHostApiError {
        var address: String? = null
        var countryPhoneCodeId: String? = null
        var name: String? = null
        var code: String? = null
        var email: String? = null
        var phoneNumber: String? = null
        var bankAccountNumber: String? = null
        // All bits start set; reading key i clears bit i, so the low seven bits mark absent keys.
        // A key given as JSON null still clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    // Example: address clears bit 0, turning -1 into 0xFFFFFFFE.
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    countryPhoneCodeId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    bankAccountNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }
            }
        }
        reader.endObject()
        // This is -1 with only the low seven bits cleared. With only address and email present the
        // mask is 0xFFFFFFEE, so the reflective branch runs.
        if (mask0 == 0xffffff80.toInt()) {
            // Every property was present in the JSON.
            return RegisterCompanyHostApiError(
                    address,
                    countryPhoneCodeId,
                    name,
                    code,
                    email,
                    phoneNumber,
                    bankAccountNumber
            )
        } else {
            // Reflectively invoke constructor.
            @Suppress("LocalVariableName")
            var constructor = this.constructorRef
            if (constructor == null) {
                // Synthetic default-argument constructor: the seven properties, then the int mask
                // whose set bits select defaults, then a DefaultConstructorMarker.
                constructor = RegisterCompanyHostApiError::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        DefaultConstructorMarker::class.java)
                this.constructorRef = constructor
            }
            // Fields whose bits are still set get their default, null, whatever was passed; the
            // marker argument is null.
            return constructor.newInstance(
                    address,
                    countryPhoneCodeId,
                    name,
                    code,
                    email,
                    phoneNumber,
                    bankAccountNumber,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RegisterCompanyHostApiError?) {
        // A null object is rejected; callers needing null must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)

        writer.name("countryPhoneCodeId")
        nullableStringAdapter.toJson(writer, value_.countryPhoneCodeId)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)

        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)

        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)

        writer.name("bankAccountNumber")
        nullableStringAdapter.toJson(writer, value_.bankAccountNumber)

        writer.endObject()
    }

    /**
     * The 49 only presizes the builder; the text is fixed.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("RegisterCompanyHostApiError").append(')')
    }
}

/*
 * Converts MaintenanceCar objects to and from JSON objects with Moshi, handling its eighteen
 * properties by key name. The constructor fetches one delegate adapter per value type from the
 * Moshi instance, and both directions reuse them. fromJson reads keys in any order into local
 * holders, then checks the required ones and builds the object. toJson writes every property in
 * one fixed order. The nullable properties may be absent, and so may "comment"; a missing comment
 * sends construction through a cached reflective constructor so the model fills in its own
 * default. The options table, the holder variables and the mask bit all rely on the same property
 * positions.
 */
package lt.selnenex.spark.shared.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The adapter keeps only the delegate adapters and the cached constructor, so one instance can
 * serve repeated reads and writes.
 */
class MaintenanceCarJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MaintenanceCar>() {
    /**
     * Key names in the exact order of the branch indices in fromJson: selectName gives 0 for "id"
     * up to 17 for "host", so inserting or reordering a name here shifts every branch below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "plateNumber",
            "location",
            "model",
            "batteryPercentage",
            "batteryEstimatedDistance",
            "minutesSinceLastAccess",
            "activated",
            "locked",
            "serviceMode",
            "telemetryProvider",
            "maintenance",
            "markerColor",
            "markerTextColor",
            "systemDeactivated",
            "comment",
            "inactive",
            "host",
        )

    /**
     * Delegates are shared by properties of the same type, and the name argument gives only the
     * first property that uses each one.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType,
            emptySet(),
            "id",
        )

    /**
     * Also serves markerColor, markerTextColor and comment; a String delegate can return null, so
     * each of those reads adds its own non-null check.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "plateNumber",
        )

    private val sparkLocationAdapter: JsonAdapter<SparkLocation> =
        moshi.adapter(
            SparkLocation::class.java,
            emptySet(),
            "location",
        )

    private val maintenanceCarModelAdapter: JsonAdapter<MaintenanceCarModel> =
        moshi.adapter(
            MaintenanceCarModel::class.java,
            emptySet(),
            "model",
        )

    /**
     * Reads batteryPercentage, batteryEstimatedDistance and minutesSinceLastAccess.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "batteryPercentage",
        )

    /**
     * Reads activated, locked and systemDeactivated, which are all required and non-null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "activated",
        )

    /**
     * The boxed Boolean type lets JSON null come back as null; used for serviceMode and inactive.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "serviceMode",
        )

    /**
     * Same String type as stringAdapter, but telemetryProvider is read without a null check, so a
     * null value is kept.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "telemetryProvider",
        )

    /**
     * The parameterized List type makes the elements decode as MaintenanceCar.Maintenance rather
     * than as plain maps.
     */
    private val listOfMaintenanceAdapter: JsonAdapter<List<MaintenanceCar.Maintenance>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                MaintenanceCar.Maintenance::class.java,
            ),
            emptySet(),
            "maintenance",
        )

    private val nullableHostResponseAdapter: JsonAdapter<MaintenanceCar.HostResponse?> =
        moshi.adapter(
            MaintenanceCar.HostResponse::class.java,
            emptySet(),
            "host",
        )

    /**
     * Filled the first time an input lacks "comment", then reused; volatile so a reference stored
     * by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<MaintenanceCar>? = null

    /**
     * Fixed label for printing the adapter; the capacity 36 is the exact length of the built text
     * (21 + 14 + 1 characters).
     */
    override fun toString(): String =
        buildString(36) {
            append("GeneratedJsonAdapter(")
            append("MaintenanceCar")
            append(')')
        }

    /**
     * Consumes one whole JSON object; it throws if a required key is absent or if a key that must
     * be non-null holds null.
     */
    override fun fromJson(reader: JsonReader): MaintenanceCar {
        // Each holder starts as null so that a key never seen can be told apart from one that was
        // read; holder N belongs to options index N.
        var result0: Long? = null
        var result1: String? = null
        var result2: SparkLocation? = null
        var result3: MaintenanceCarModel? = null
        var result4: Int? = null
        var result5: Int? = null
        var result6: Int? = null
        var result7: Boolean? = null
        var result8: Boolean? = null
        var result9: Boolean? = null
        var result10: String? = null
        var result11: List<MaintenanceCar.Maintenance>? = null
        var result12: String? = null
        var result13: String? = null
        var result14: Boolean? = null
        var result15: String? = null
        var result16: Boolean? = null
        var result17: MaintenanceCar.HostResponse? = null
        // Bit flags for the constructor that takes defaults, where a set bit means "use the
        // default". All 32 bits start set, and only bit 15, for comment, is ever cleared.
        var mask0 = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested or not, so
                    // extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key just overwrites the earlier holder value. A key present with
                    // JSON null throws here through unexpectedNull, while an absent key only fails
                    // after the loop through missingProperty.
                    result0 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader,
                    )
                }
                1 -> {
                    result1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "plateNumber",
                        "plateNumber",
                        reader,
                    )
                }
                2 -> {
                    result2 = sparkLocationAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "location",
                        "location",
                        reader,
                    )
                }
                3 -> {
                    result3 = maintenanceCarModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "model",
                        "model",
                        reader,
                    )
                }
                4 -> {
                    result4 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "batteryPercentage",
                        "batteryPercentage",
                        reader,
                    )
                }
                5 -> {
                    result5 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "batteryEstimatedDistance",
                        "batteryEstimatedDistance",
                        reader,
                    )
                }
                6 -> {
                    result6 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "minutesSinceLastAccess",
                        "minutesSinceLastAccess",
                        reader,
                    )
                }
                7 -> {
                    result7 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "activated",
                        "activated",
                        reader,
                    )
                }
                8 -> {
                    result8 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "locked",
                        "locked",
                        reader,
                    )
                }
                9 -> {
                    // serviceMode is nullable, so an explicit null and an absent key both leave
                    // null.
                    result9 = nullableBooleanAdapter.fromJson(reader)
                }
                10 -> {
                    result10 = nullableStringAdapter.fromJson(reader)
                }
                11 -> {
                    // An empty JSON array is accepted and gives an empty list; only null or an
                    // absent key fails.
                    result11 = listOfMaintenanceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "maintenance",
                        "maintenance",
                        reader,
                    )
                }
                12 -> {
                    result12 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "markerColor",
                        "markerColor",
                        reader,
                    )
                }
                13 -> {
                    result13 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "markerTextColor",
                        "markerTextColor",
                        reader,
                    )
                }
                14 -> {
                    result14 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "systemDeactivated",
                        "systemDeactivated",
                        reader,
                    )
                }
                15 -> {
                    // An explicit null for comment still throws; only a missing key falls back to
                    // the default.
                    result15 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "comment",
                        "comment",
                        reader,
                    )
                    // comment has a default value; clear its bit to mark it as present
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    result16 = nullableBooleanAdapter.fromJson(reader)
                }
                17 -> {
                    // host is nullable and is passed through as null when the key is missing or
                    // null.
                    result17 = nullableHostResponseAdapter.fromJson(reader)
                }
                else -> Unit
            }
        }
        // Fails if the object has not been fully consumed, so the loop above must leave the reader
        // at the closing brace.
        reader.endObject()
        // Example: with "comment" read, mask0 is 0xffffffff and 0xffff7fff = 0xffff7fff, so this
        // branch runs and the cast of result15 cannot fail, because the bit is cleared only after
        // a non-null read. Without that key mask0 stays 0xffffffff and the reflective branch runs.
        // The required holders are checked again here, so a required key that never appeared fails
        // with missingProperty.
        if (mask0 == 0xffff7fff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return MaintenanceCar(
                id = result0 ?: throw Util.missingProperty("id", "id", reader),
                plateNumber = result1 ?: throw Util.missingProperty("plateNumber", "plateNumber", reader),
                location = result2 ?: throw Util.missingProperty("location", "location", reader),
                model = result3 ?: throw Util.missingProperty("model", "model", reader),
                batteryPercentage = (result4 ?: throw Util.missingProperty(
                    "batteryPercentage",
                    "batteryPercentage",
                    reader,
                )),
                batteryEstimatedDistance = (result5 ?: throw Util.missingProperty(
                    "batteryEstimatedDistance",
                    "batteryEstimatedDistance",
                    reader,
                )),
                minutesSinceLastAccess = (result6 ?: throw Util.missingProperty(
                    "minutesSinceLastAccess",
                    "minutesSinceLastAccess",
                    reader,
                )),
                activated = (result7 ?: throw Util.missingProperty(
                    "activated",
                    "activated",
                    reader,
                )),
                locked = (result8 ?: throw Util.missingProperty(
                    "locked",
                    "locked",
                    reader,
                )),
                serviceMode = result9,
                telemetryProvider = result10,
                maintenance = result11 ?: throw Util.missingProperty("maintenance", "maintenance", reader),
                markerColor = result12 ?: throw Util.missingProperty("markerColor", "markerColor", reader),
                markerTextColor = result13 ?: throw Util.missingProperty(
                    "markerTextColor",
                    "markerTextColor",
                    reader,
                ),
                systemDeactivated = (result14 ?: throw Util.missingProperty(
                    "systemDeactivated",
                    "systemDeactivated",
                    reader,
                )),
                comment = result15 as String,
                inactive = result16,
                host = result17,
            )
        } else {
            // The parameter types must match MaintenanceCar's constructor in order, followed by
            // the Int mask and the marker type that Kotlin adds to constructors with default
            // values. Primitive and boxed Boolean are distinguished, and any mismatch makes
            // getDeclaredConstructor throw NoSuchMethodException.
            @Suppress("UNCHECKED_CAST", "RedundantSuppression")
            val localConstructor: Constructor<MaintenanceCar> =
                this.constructorRef ?: MaintenanceCar::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    SparkLocation::class.java,
                    MaintenanceCarModel::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    MaintenanceCar.HostResponse::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Arguments follow the same order as the looked-up types. result15 is null here and is
            // ignored because bit 15 of mask0 is set, so the constructor uses comment's default
            // instead. The other set bits belong to parameters without defaults and have no
            // effect, and the trailing null fills the marker slot.
            return localConstructor.newInstance(
                result0 ?: throw Util.missingProperty("id", "id", reader),
                result1 ?: throw Util.missingProperty("plateNumber", "plateNumber", reader),
                result2 ?: throw Util.missingProperty("location", "location", reader),
                result3 ?: throw Util.missingProperty("model", "model", reader),
                (result4 ?: throw Util.missingProperty("batteryPercentage", "batteryPercentage", reader)),
                (result5 ?: throw Util.missingProperty(
                    "batteryEstimatedDistance",
                    "batteryEstimatedDistance",
                    reader,
                )),
                (result6 ?: throw Util.missingProperty(
                    "minutesSinceLastAccess",
                    "minutesSinceLastAccess",
                    reader,
                )),
                (result7 ?: throw Util.missingProperty("activated", "activated", reader)),
                (result8 ?: throw Util.missingProperty("locked", "locked", reader)),
                result9,
                result10,
                result11 ?: throw Util.missingProperty("maintenance", "maintenance", reader),
                result12 ?: throw Util.missingProperty("markerColor", "markerColor", reader),
                result13 ?: throw Util.missingProperty("markerTextColor", "markerTextColor", reader),
                (result14 ?: throw Util.missingProperty(
                    "systemDeactivated",
                    "systemDeactivated",
                    reader,
                )),
                result15,
                result16,
                result17,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes all 18 keys in options order, including the nullable ones; whether a null value
     * actually appears in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: MaintenanceCar?,
    ) {
        if (value_ == null) {
            // A null model is rejected outright; a caller that needs to write null has to wrap the
            // adapter with nullSafe.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // Each name call must come directly before its value write, because the writer pairs them
        // in sequence.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("plateNumber")
        stringAdapter.toJson(writer, value_.plateNumber)
        writer.name("location")
        sparkLocationAdapter.toJson(writer, value_.location)
        writer.name("model")
        maintenanceCarModelAdapter.toJson(writer, value_.model)
        writer.name("batteryPercentage")
        intAdapter.toJson(writer, value_.batteryPercentage)
        writer.name("batteryEstimatedDistance")
        intAdapter.toJson(writer, value_.batteryEstimatedDistance)
        writer.name("minutesSinceLastAccess")
        intAdapter.toJson(writer, value_.minutesSinceLastAccess)
        writer.name("activated")
        booleanAdapter.toJson(writer, value_.activated)
        writer.name("locked")
        booleanAdapter.toJson(writer, value_.locked)
        writer.name("serviceMode")
        nullableBooleanAdapter.toJson(writer, value_.serviceMode)
        writer.name("telemetryProvider")
        nullableStringAdapter.toJson(writer, value_.telemetryProvider)
        writer.name("maintenance")
        listOfMaintenanceAdapter.toJson(writer, value_.maintenance)
        writer.name("markerColor")
        stringAdapter.toJson(writer, value_.markerColor)
        writer.name("markerTextColor")
        stringAdapter.toJson(writer, value_.markerTextColor)
        writer.name("systemDeactivated")
        booleanAdapter.toJson(writer, value_.systemDeactivated)
        writer.name("comment")
        // comment is always written, even when it holds the model's default, so reading the output
        // back takes the direct-constructor path.
        stringAdapter.toJson(writer, value_.comment)
        writer.name("inactive")
        nullableBooleanAdapter.toJson(writer, value_.inactive)
        writer.name("host")
        nullableHostResponseAdapter.toJson(writer, value_.host)
        writer.endObject()
    }
}

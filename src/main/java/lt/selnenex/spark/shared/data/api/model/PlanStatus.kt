/*
 * Maps plan status strings from the API to enum constants, matching without regard to case and
 * falling back to UNKNOWN.
 */
package lt.selnenex.spark.shared.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PlanStatus(val value: String) {

    FREE("Free"),

    ACTIVE("Active"),

    GRACE("Grace"),

    CANCELLED("Cancelled"),

    EXPIRED("Expired"),

    UNKNOWN("");

    companion object {
        fun fromValue(value: String?): PlanStatus {
            // For example, "active" yields ACTIVE and null yields UNKNOWN.
            return values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
        }
    }
}

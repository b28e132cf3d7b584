package lt.selnenex.spark.features.membership.domain.model

import androidx.annotation.Keep

/**
 * Free maps to an empty string, so a blank value and an unknown value both resolve to Free.
 */
@Keep
enum class MembershipPaymentType(val value: String) {
    Annual("Annual"),
    Monthly("Monthly"),
    Weekly("Weekly"),
    Free("");

    companion object {
        // Unknown or missing values fall back to Free
        fun fromValue(value: String?) = entries.find { it.value == value } ?: Free
    }
}

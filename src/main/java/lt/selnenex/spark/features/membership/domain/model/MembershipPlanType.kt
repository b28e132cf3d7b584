package lt.selnenex.spark.features.membership.domain.model

import androidx.annotation.Keep

/**
 * Matching is exact and case-sensitive, so MaaS only matches the string "Maas".
 */
@Keep
enum class MembershipPlanType(val value: String) {
    Free("Free"),
    Premium("Premium"),
    MaaS("Maas");

    companion object {
        // Unknown or missing values fall back to Free
        fun fromValue(value: String?) = entries.find { it.value == value } ?: Free
    }
}

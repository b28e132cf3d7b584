/*
 * Classifies a plan by case-insensitive substring match on its name into one of three kinds that
 * carry the plan id, or gives null when no keyword matches.
 */
package lt.selnenex.spark.features.menu.cylezo.domain.model

import java.util.Locale

sealed interface PlanType {
    val id: Long

    data class Recharged(override val id: Long) : PlanType

    data class Supercharged(override val id: Long) : PlanType

    data class Pro(override val id: Long) : PlanType

    companion object {
        fun fromName(
            id: Long,
            name: String,
        ): PlanType? {
            // Checks run in order and the first match wins, so "Recharged Pro" becomes Recharged
            // and "Supercharged Pro" becomes Supercharged, while "Professional" becomes Pro.
            return when {
                name.lowercase(Locale.ROOT).contains("recharged".lowercase(Locale.ROOT)) -> Recharged(id)
                name.lowercase(Locale.ROOT).contains("supercharged".lowercase(Locale.ROOT)) ->
                    Supercharged(id)
                name.lowercase(Locale.ROOT).contains("pro".lowercase(Locale.ROOT)) -> Pro(id)
                else -> null
            }
        }
    }
}

/*
 * Lists station providers, each paired with its display text.
 */
package lt.selnenex.spark.shared.data.api.model

/**
 * Represents station provider
 */
enum class StationProvider(val value: String) {
    SPARK("Spark"), ELDRIVE("Eldrive"), PUBLIC("Public");

    companion object {
        /**
         * Matches the exact, case-sensitive text; null or unknown values fall back to PUBLIC
         * instead of returning null.
         */
        fun of(value: String?) =
            values().firstOrNull { it.value == value }
                ?: PUBLIC
    }
}

/*
 * Lock states, parsed from strings by their exact enum name.
 */
package lt.selnenex.spark.features.p2p.domain.model

enum class TorroNoLockStatus {
    Locked,
    Unlocked,
    Unknown,
    ;

    companion object {
        /**
         * Null or unmatched text yields Unknown.
         */
        fun fromValue(value: String?): TorroNoLockStatus =
            values().find { it.name == value } ?: Unknown
    }
}

/*
 * Overall states of a TorroNo, parsed from strings by their exact enum name.
 */
package lt.selnenex.spark.features.p2p.domain.model

enum class TorroNoStatus {
    Registration,
    UnderReview,
    Rejected,
    Approved,
    Free,
    Occupied,
    Disabled,
    Removed,
    Unknown,
    ;

    companion object {
        /**
         * Null or any other string, such as "free", gives Unknown.
         */
        fun fromValue(value: String?) = values().find { it.name == value } ?: Unknown
    }
}

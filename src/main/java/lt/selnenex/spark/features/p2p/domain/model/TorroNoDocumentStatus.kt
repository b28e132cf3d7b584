/*
 * Document review states, parsed from strings.
 */
package lt.selnenex.spark.features.p2p.domain.model

enum class TorroNoDocumentStatus {
    Upload,
    Rejected,
    NeedRevision,
    UnderReview,
    Ok,
    Unknown,
    ;

    companion object {
        /**
         * The match is case-sensitive on the enum name, and null or unmatched text yields Unknown.
         */
        fun fromValue(value: String?): TorroNoDocumentStatus =
            values().find { it.name == value } ?: Unknown
    }
}

/*
 * A host's car awaiting review, with its id, plate number and status.
 */
package lt.selnenex.spark.features.p2p.domain.model

data class HostPendingCar(
    val id: Int,
    val carStatus: Status,
    val plateNumber: String
) {
    enum class Status {
        Approved,
        Rejected,
        CheckUpInProgress,
        DocumentsNeedRevision,
        DocumentsNeedUpload,
        DocumentsApproved,
        DocumentsRejected,
        Unknown,
        ;

        companion object {
            /**
             * The match is on the exact, case-sensitive enum name, so null or "approved" gives
             * Unknown.
             */
            fun fromValue(value: String?) =
                values().find { it.name == value } ?: Unknown
        }
    }

}

/*
 * Groups three nullable car documents of a TorroNo and flags from each status whether action is
 * needed.
 */
package app.torrono

import lt.selnenex.spark.features.p2p.domain.model.TorroNoDocumentStatus

data class TorroNoDocuments(
    val carTechnicalInspection: DocumentInfo?,
    val carInsurance: DocumentInfo?,
    val carRegistration: DocumentInfo?,
) {
    data class DocumentInfo(
        val status: TorroNoDocumentStatus,
        val validUntil: Long,
    ) {
        /**
         * True for NeedRevision, Rejected or Upload; validUntil is not checked here.
         */
        fun isActionRequired(): Boolean =
            status == TorroNoDocumentStatus.NeedRevision ||
                status == TorroNoDocumentStatus.Rejected ||
                status == TorroNoDocumentStatus.Upload
    }
}

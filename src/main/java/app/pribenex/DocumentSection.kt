package app.pribenex

import lt.selnenex.spark.features.p2p.domain.model.CarDocumentType

data class DocumentSection(
    val heading: String,
    val uploadTitle: String,
    val documentType: CarDocumentType,
    val documentsLimit: Int = 2,
    val documents: List<DocumentItem> = emptyList()
) {
    /**
     * True while another document may be added; with the default limit of 2, one document gives
     * true.
     */
    val isUnderLimit: Boolean
        get() = documents.size < documentsLimit
}

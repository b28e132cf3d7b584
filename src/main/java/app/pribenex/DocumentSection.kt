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

/**
 * The sections with [change] applied to the documents of the [documentType] section; the others
 * stay as they are.
 */
fun List<DocumentSection>.withDocuments(
    documentType: CarDocumentType,
    change: (List<DocumentItem>) -> List<DocumentItem>,
) = map { if (it.documentType == documentType) it.copy(documents = change(it.documents)) else it }

package com.ixrerex.core.models

/** A document part scanned as a whole: the country and the document type's code the backend knows it by. */
class DocumentScanPartModel(
    val country: String,
    val documentType: DocumentType,
) : ScanPartModel() {
    data class DocumentType(val code: String) : java.io.Serializable
}

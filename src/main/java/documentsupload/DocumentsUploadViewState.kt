/*
 * Immutable state for the documents upload screen; only mode lacks a default, so callers must
 * always supply it, and a null action or dialog means nothing pending.
 */
package documentsupload

import app.pribenex.DocumentSection
import lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadMode

/**
 * allSectionsEmpty is computed at construction, so copy() recomputes it; with no sections, all()
 * yields true.
 */
data class DocumentsUploadViewState(
    val isLoading: Boolean = false,
    val mode: DocumentsUploadMode,
    val title: String = "",
    val description: String = "",
    val buttonTitle: String = "",
    val toolbarTitle: String = "",
    val documentSections: List<DocumentSection> = emptyList(),
    val action: DocumentsUploadAction? = null,
    val dialog: DocumentsUploadDialog? = null
) {
    // True when every section has at least one document.
    val allSectionsEmpty: Boolean = documentSections.all { it.documents.isNotEmpty() }
}

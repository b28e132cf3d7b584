/*
 * Describes one document by file name, upload state, id and optional upload id.
 */
package app.pribenex

import lt.selnenex.spark.features.p2p.presentation.UploadState

data class DocumentItem(
    val fileName: String,
    val uploadState: UploadState,
    val id: String,
    val uploadId: String?
)

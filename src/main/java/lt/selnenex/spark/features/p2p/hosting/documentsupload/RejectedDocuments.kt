package lt.selnenex.spark.features.p2p.hosting.documentsupload

import kotlinx.parcelize.Parcelize

/**
 * Used for a car whose documents were rejected at review; they are uploaded again.
 */
@Parcelize
data class RejectedDocuments(override val carId: Int) : DocumentsUploadMode(carId)

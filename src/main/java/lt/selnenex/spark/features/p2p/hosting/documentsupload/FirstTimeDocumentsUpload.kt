/*
 * Upload mode for a car's first document upload, needing only its id.
 */
package lt.selnenex.spark.features.p2p.hosting.documentsupload

import kotlinx.parcelize.Parcelize

@Parcelize
data class FirstTimeDocumentsUpload(override val carId: Int) : DocumentsUploadMode(carId)

/*
 * Upload mode for a car with expired documents, which also carries the plate number.
 */
package lt.selnenex.spark.features.p2p.hosting.documentsupload

import kotlinx.parcelize.Parcelize

@Parcelize
data class ExpiredDocuments(override val carId: Int, val plateNumber: String) :
    DocumentsUploadMode(carId)

/*
 * Response holding only the integer id of an uploaded car document.
 */
package lt.selnenex.spark.shared.data.api.model

data class CarDocumentUploadResponse(
    val id: Int,
)

/*
 * Holds a single guid string, which may be null.
 */
package lt.selnenex.spark.shared.data.api.model

data class UploadPhotoResponse(val guid: String?)

/*
 * Request body that wraps a single, required comment string.
 */
package lt.selnenex.spark.shared.data.api.model

data class EnableServiceModeRequest(val comment: String)

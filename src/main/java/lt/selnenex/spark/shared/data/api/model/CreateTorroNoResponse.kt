/*
 * Wraps a single integer id returned in a response.
 */
package lt.selnenex.spark.shared.data.api.model

data class CreateTorroNoResponse(
	val id: Int
)

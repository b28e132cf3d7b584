/*
 * Describes one country, where the flag URL and alpha2Code may be absent.
 */
package lt.selnenex.spark.shared.data.api.model

data class CountryResponse(
	val code: String,
	val country: String,
	val flagUrl: String?,
	val alpha2Code: String?
)

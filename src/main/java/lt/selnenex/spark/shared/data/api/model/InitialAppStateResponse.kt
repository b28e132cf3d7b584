/*
 * Holds nullable language and country strings, compared by value as a data class.
 */
package lt.selnenex.spark.shared.data.api.model

data class InitialAppStateResponse(
    val language: String?,
    val country: String?,
)

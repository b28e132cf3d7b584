/*
 * Wraps a list of guid strings in one object.
 */
package lt.selnenex.spark.shared.data.api.model

data class Guids(
    val guids: List<String>,
)

/*
 * Pairs a url string with a title; neither field may be null.
 */
package lt.selnenex.spark.shared.data.api.model

data class Rules(
    val url: String, val title: String
)

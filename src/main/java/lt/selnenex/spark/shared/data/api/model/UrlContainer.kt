package lt.selnenex.spark.shared.data.api.model

/**
 * A response that carries one address, such as a station's instructions page.
 */
data class UrlContainer(
    val url: String
)

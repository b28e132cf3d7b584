/*
 * Browser and screen properties sent to the API; every field is non-null and required.
 */
package lt.selnenex.spark.shared.data.api.model

data class BrowserInfoRequest(
    val acceptHeader: String,
    val colorDepth: Int,
    val javaEnabled: Boolean,
    val javascriptEnabled: Boolean,
    val screenHeight: Int,
    val screenWidth: Int,
    val timeZoneOffset: Int,
    val userAgent: String,
)

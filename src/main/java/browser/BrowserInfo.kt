/*
 * Holds the browser and screen details that a caller supplies, with defaults for the accept
 * header, color depth and script support.
 */
package browser

data class BrowserInfo(
    val acceptHeader: String = "text/html, application/xhtml+xml, application/xml;q=0.9, */*;q=0.8",
    val colorDepth: Int = 24,
    val javaEnabled: Boolean = false,
    val javascriptEnabled: Boolean = true,
    val screenHeight: Int,
    val screenWidth: Int,
    val timeZoneOffset: Int,
    val userAgent: String
)

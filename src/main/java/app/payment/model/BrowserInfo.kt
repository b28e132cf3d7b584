package app.payment.model

/**
 * The device's browser details that 3-D Secure needs; the fields not measured take the values of
 * the app's WebView.
 */
data class BrowserInfo(
    val acceptHeader: String = "*/*",
    val colorDepth: Int = 24,
    val javaEnabled: Boolean = false,
    val javaScriptEnabled: Boolean = true,
    val screenHeight: Int,
    val screenWidth: Int,
    val timeZoneOffset: Int,
    val userAgent: String,
)

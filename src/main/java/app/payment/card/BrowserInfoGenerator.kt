/*
 * Gathers device details for the card-token request: screen size in pixels, the default WebView
 * user agent and the time-zone offset in minutes.
 */
package app.payment.card

import android.content.Context
import android.webkit.WebSettings
import app.payment.model.BrowserInfo
import java.util.GregorianCalendar

class BrowserInfoGenerator(private val context: Context) {

    fun buildBrowserInfo(): BrowserInfo {
        val calendar = GregorianCalendar()
        // rawOffset ignores daylight saving, so UTC+2 gives 7200000 ms, which divides down to 120
        // minutes, and any fraction of a minute is truncated.
        val millis: Int = calendar.timeZone.rawOffset
        val minutes = (millis / 1000 / 60)
        val userAgent = WebSettings.getDefaultUserAgent(context)
        val height: Int = context.resources.displayMetrics.heightPixels
        val width: Int = context.resources.displayMetrics.widthPixels
        return BrowserInfo(
            screenHeight = height,
            screenWidth = width,
            timeZoneOffset = minutes,
            userAgent = userAgent,
        )
    }

}

/*
 * Creates and destroys one WebView on Android N and later, once per instance, then reapplies the
 * saved Lingver locale. An exception while creating the WebView is sent to analytics and leaves
 * the flag false, so a later call tries again.
 */
package app.util

import android.content.Context
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.N
import android.webkit.WebView
import com.yariksoffice.lingver.Lingver
import lt.selnenex.spark.base.AnalyticsTracker

class WebViewInitializer(
    private val context: Context,
    private val analytics: AnalyticsTracker,
) {

    private var initialized: Boolean = false

    fun initialize() {
        if (SDK_INT >= N && !initialized) {
            try {
                WebView(context).destroy()
                initialized = true
                // Re-apply the stored locale after the first WebView has been created
                Lingver.getInstance().setLocale(context, Lingver.getInstance().getLocale())
            } catch (e: Exception) {
                analytics.logException(e)
            }
        }
    }
}

package deeplink

import app.di.AppConfig

/**
 * The screen names a deeplink/open?screen=... link may carry (lowercase); any other name is
 * ignored.
 */
object DeepLinkScreens {
    val supportedScreens: List<String>
        get() = AppConfig.navigationRoutes
}

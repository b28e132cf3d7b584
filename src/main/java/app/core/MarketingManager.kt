package app.core

import com.urbanairship.UAirship
import java.util.Locale
import com.urbanairship.analytics.CustomEvent
import app.util.NotificationChannelChecker

class MarketingManager(private val notificationsHelper: NotificationChannelChecker) {

    /**
     * Caches the last values sent to the SDK so repeated identical calls are skipped.
     */
    private var namedUserId: String? = null
    private var countryCode: String? = null

    /**
     * A null userId is ignored, so it never clears the named user. Use clearNamedUser for that.
     */
    private fun setNamedUserId(userId: String?) {
        if (userId == namedUserId) return
        if (userId == null) return
        namedUserId = userId
        UAirship.L().o().W(userId)
    }

    /**
     * The cache is reset, so the next setNamedUserId with the same id is sent again.
     */
    fun clearNamedUser() {
        UAirship.L().o().b0()
        namedUserId = null
    }

    fun setUserAndCountry(userId: String?, countryCode: String?) {
        setNamedUserId(userId)
        setCountry(countryCode)
    }

    /**
     * Null is ignored and an unchanged value is skipped. Otherwise the value is stored under
     * spark_country.
     */
    fun setCountry(countryCode: String?) {
        if (countryCode == this.countryCode) return
        if (countryCode == null) return
        this.countryCode = countryCode
        UAirship.L().l().x().i("spark_country", countryCode).a()
    }

    fun trackBottomNotificationTap(notificationName: String) {
        CustomEvent.n("tapped_bottom_notification").j("notification", notificationName).k().o()
    }

    fun trackScreenOpened(screenName: String) {
        CustomEvent.n("open_screen").j("screen", screenName).k().o()
    }

    fun setLocale(locale: Locale) {
        UAirship.L().K(locale)
    }

    /**
     * Sends the current notification-permission state.
     */
    fun updateDeviceTags() {
        UAirship.L().z().d0(notificationsHelper.areNotificationsAllowed())
    }
}

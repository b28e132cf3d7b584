/*
 * Keeps the Airship contact and channel in line with the user, country, locale and notification
 * setting, and sends two custom analytics events. The last user id and country that were sent are
 * cached, so repeated calls with the same value make no SDK call. Null inputs are ignored, so only
 * clearNamedUser drops the user.
 */
package app.core

import com.urbanairship.UAirship
import java.util.Locale
import com.urbanairship.analytics.CustomEvent
import app.util.NotificationChannelChecker

class MarketingManager(private val notificationsHelper: NotificationChannelChecker) {

    private var namedUserId: String? = null
    private var countryCode: String? = null

    private fun setNamedUserId(userId: String?) {
        // Null never clears the stored id; for example, setUserAndCountry(null, "LT") keeps the
        // current contact and only updates the country.
        if (userId == namedUserId) return
        if (userId == null) return
        namedUserId = userId
        UAirship.shared().contact.identify(userId)
    }

    fun clearNamedUser() {
        UAirship.shared().contact.reset()
        // countryCode is left as it is, so after a reset the same country is not sent to the
        // channel again.
        namedUserId = null
    }

    fun setUserAndCountry(userId: String?, countryCode: String?) {
        setNamedUserId(userId)
        setCountry(countryCode)
    }

    fun setCountry(countryCode: String?) {
        if (countryCode == this.countryCode) return
        if (countryCode == null) return
        this.countryCode = countryCode
        UAirship.shared().channel.editAttributes().setAttribute("spark_country", countryCode).apply()
    }

    fun trackBottomNotificationTap(notificationName: String) {
        CustomEvent.newBuilder("tapped_bottom_notification").addProperty("notification", notificationName).build().track()
    }

    fun trackScreenOpened(screenName: String) {
        CustomEvent.newBuilder("open_screen").addProperty("screen", screenName).build().track()
    }

    fun setLocale(locale: Locale) {
        UAirship.shared().setLocaleOverride(locale)
    }

    fun updateDeviceTags() {
        // Airship's user-notification flag follows whatever the checker reports at the time of the
        // call.
        UAirship.shared().pushManager.setUserNotificationsEnabled(notificationsHelper.areNotificationsAllowed())
    }
}

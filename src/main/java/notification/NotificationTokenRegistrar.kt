package notification

import Na.b_2
import app.api.SparkApi
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.model.NotificationTokenRequest
import settings2.AppSettingsRepository
import util.subscribeOnIo

internal class NotificationTokenRegistrar(
    private val appService: SparkApi,
    private val analytics: AnalyticsTracker,
    private val appSettingsRepository: AppSettingsRepository
) {

    fun registerToken(token: String): b_2 {
        // Skips the request when notifications are off or this token is already stored, so the
        // same token is never sent twice.
        if (!appSettingsRepository.isNotificationsEnabled()
            || token == appSettingsRepository.getNotificationToken()
        ) {
            return b_2.d()
        }
        // The token is saved locally only after the API call succeeds; an error is logged, then
        // swallowed by p() as used here, so a failed registration is retried on the next call.
        return b_2.f { appService.addNotificationToken(NotificationTokenRequest(token)) }
            .b(b_2.n { appSettingsRepository.saveNotificationToken(token) }
                .subscribeOnIo())
            .k(::onRegisterError)
            .p()
            .subscribeOnIo()
    }

    fun unregisterToken(): b_2 {
        // Without a stored token there is nothing to remove, so this completes at once.
        val notificationToken = appSettingsRepository.getNotificationToken()
            ?: return b_2.d()
        // The stored token is not cleared after removal.
        return b_2.f {
            appService.removeNotificationToken(NotificationTokenRequest(notificationToken))
        }
            .k(::onUnregisterError)
            .p()
            .subscribeOnIo()
    }

    private fun onRegisterError(t: Throwable) {
        analytics.logException(IllegalStateException("Failed to add notification token", t))
    }

    private fun onUnregisterError(t: Throwable) {
        analytics.logException(IllegalStateException("Failed to remove notification token", t))
    }
}

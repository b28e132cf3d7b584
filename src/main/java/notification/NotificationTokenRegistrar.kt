/*
 * Registers and removes a push notification token with the backend, keeping the last registered
 * token in app settings so that repeat registrations are skipped. Both methods return Completables
 * subscribed via subscribeOnIo. Each logs any failure to analytics, wrapped in an
 * IllegalStateException, and then completes normally, so callers do not receive the error.
 */
package notification

import io.reactivex.rxjava3.core.Completable
import api.ApiService
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.model.NotificationTokenRequest
import settings2.AppSettingsRepository
import app.util.subscribeOnIo

class NotificationTokenRegistrar(
    private val appService: ApiService,
    private val analytics: AnalyticsTracker,
    private val appSettingsRepository: AppSettingsRepository
) {

    fun registerToken(token: String): Completable {
        // Nothing is sent when logged out or when the token equals the stored one, so registering
        // the same token twice makes only one call.
        if (!appSettingsRepository.isLoggedIn()
            || token == appSettingsRepository.getFirebaseToken()
        ) {
            return Completable.complete()
        }
        // The token is saved only after the server call completes, so a failed call leaves the old
        // value and the same token is retried next time.
        return Completable.defer { appService.addNotificationToken(NotificationTokenRequest(token)) }
            .andThen(Completable.fromAction { appSettingsRepository.setFirebaseToken(token) }
                .subscribeOnIo())
            .doOnError(::onRegisterError)
            .onErrorComplete()
            .subscribeOnIo()
    }

    fun unregisterToken(): Completable {
        // When no token is stored, nothing is sent to the server.
        val notificationToken = appSettingsRepository.getFirebaseToken()
            ?: return Completable.complete()
        return Completable.defer {
            appService.removeNotificationToken(NotificationTokenRequest(notificationToken))
        }
            .doOnError(::onUnregisterError)
            .onErrorComplete()
            .subscribeOnIo()
    }

    private fun onRegisterError(t: Throwable) {
        analytics.logException(IllegalStateException("Failed to add notification token", t))
    }

    private fun onUnregisterError(t: Throwable) {
        analytics.logException(IllegalStateException("Failed to remove notification token", t))
    }
}

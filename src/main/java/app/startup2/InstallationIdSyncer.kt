/*
 * Sends the current Firebase installation ID to the server when syncing is enabled and the ID
 * differs from the saved one, then saves it.
 */
package app.startup2

import kotlinx.coroutines.CoroutineDispatcher
import api.ApiService
import com.google.firebase.installations.FirebaseInstallations
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.AppSettingsRepository
import usecase2.NoArgSuspendUseCase
import app.util.ResourceProvider

class InstallationIdSyncer(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val appSettingsRepository: AppSettingsRepository,
    private val appService: ApiService,
) : NoArgSuspendUseCase<Unit>(dispatcher, analytics, resourceProvider) {

    private suspend fun fetchInstallationId(): String {
        // Turns the Firebase task's success and failure callbacks into a suspension, and a task
        // failure is rethrown to the caller.
        return suspendCoroutine { continuation ->
            FirebaseInstallations.getInstance().id
                .addOnSuccessListener { continuation.resume(it) }
                .addOnFailureListener { continuation.resumeWithException(it) }
        }
    }

    override suspend fun doExecute() {
        val prevInstallationId = appSettingsRepository.getInstallationId()
        val currInstallationId = fetchInstallationId()
        var shouldSendId = appSettingsRepository.isInstallationIdSyncEnabled() && prevInstallationId != currInstallationId

        // A saved null ID differs from any fetched ID, so the first run with syncing enabled
        // sends.
        if (!shouldSendId) return

        appService.sendFirebaseInstanceId(appInstanceId = currInstallationId)
        // The ID is saved only after the send returns normally, so a throwing send keeps the old
        // ID and the next run tries again.
        appSettingsRepository.setInstallationId(currInstallationId)
    }
}

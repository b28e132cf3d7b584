/*
 * Resolves an installation id. The stored device fingerprint is used if one exists. Otherwise the
 * Firebase installation id is used, or a random UUID when Firebase fails or gives an empty id. The
 * new value is then saved, so later calls return it.
 */
package app.usecases

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import com.google.firebase.installations.FirebaseInstallations
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.AppSettingsRepository
import usecase2.NoArgSuspendUseCase
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class InstallationIdUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val appSettingsRepository: AppSettingsRepository,
) : NoArgSuspendUseCase<String>(dispatcher, analytics, resourceProvider) {
    override suspend fun doExecute(): String =
        resolveInstallationId()

    // A stored id wins; otherwise the Firebase id (or a random one) is stored and returned.
    private suspend fun resolveInstallationId(): String =
        appSettingsRepository.getDeviceFingerprint() ?: (try {
            fetchFirebaseInstallationId()
        } catch (ignore: Exception) {
            // Any Firebase failure is swallowed and treated like an empty id, so the UUID fallback
            // takes over; the save runs only on this fallback path, never for an id that is
            // already stored.
            null
        }.takeIf { it?.isNotEmpty() == true }
            ?: UUID.randomUUID().toString()).also { appSettingsRepository.setDeviceFingerprint(it) }

    /**
     * Bridges the Firebase task callbacks into a suspend call: success resumes with the id, and
     * failure resumes with the exception, which the caller catches.
     */
    private suspend fun fetchFirebaseInstallationId() =
        suspendCoroutine<String> { cont ->
            FirebaseInstallations.getInstance().id
                .addOnSuccessListener { cont.resume(it) }
                .addOnFailureListener { cont.resumeWithException(it) }
        }
}

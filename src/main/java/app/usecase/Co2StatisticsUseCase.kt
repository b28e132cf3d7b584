/*
 * Builds the data for the CO2 savings card. When asked, it reloads the profile first, then waits
 * for the first profile from the repository's observable. It compares that profile's saved
 * kilograms with the amount stored in app settings to decide whether a dialog should show.
 */
package app.usecase

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import app.util.filterAndUnwrap
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.model.Profile
import settings2.AppSettingsRepository
import settings2.ProfileRepository
import usecase2.SuspendUseCase

class Co2StatisticsUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val profileRepository: ProfileRepository,
    private val appSettingsRepository: AppSettingsRepository
):SuspendUseCase<Any?, MembershipCardData>(dispatcher, analytics, resourceProvider) {

    /**
     * The untyped input must be a Co2Request; any other type, including null, fails the cast with
     * a ClassCastException.
     */
    override suspend fun doExecute(input: Any?): MembershipCardData {
        return loadCo2Statistics(input as Co2Request)
    }

    protected suspend fun loadCo2Statistics(request: Co2Request): MembershipCardData{
        if (request.refreshProfile) {
            profileRepository.loadProfile()
        }
        val profileFlow = profileRepository.getProfileObservable()

        val profile: Profile = profileFlow.filterAndUnwrap().blockingFirst()

        // Example: 12.5 kg saved with 10.0 stored shows the dialog, while 12.5 stored or 0.0 saved
        // does not; the comparison is exact Double equality.
        val totalSavedEmissions = profile.co2Statistic.kgSaved
        val previousEmissions = appSettingsRepository.getEnvironmentalNotificationShownCo2Amount()

        // The dialog is shown only for a positive amount that differs from the stored one
        return MembershipCardData(
            showDialog = totalSavedEmissions > 0.0 && totalSavedEmissions != previousEmissions,
            totalSavedEmissions = totalSavedEmissions
        )
    }
}

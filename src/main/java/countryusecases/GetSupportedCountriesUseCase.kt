/*
 * Fetches the supported countries from the API and copies each into a SupportedCountry, keeping
 * its phone code's id and code together.
 */
package countryusecases

import api.ApiService
import app.util.ResourceProvider
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.selectcountries.domain.entity.SupportedCountry
import usecase2.NoArgSuspendUseCase

/**
 * The countries one can register in, each with its phone code.
 */
class GetSupportedCountriesUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val appService: ApiService,
) : NoArgSuspendUseCase<List<SupportedCountry>>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(): List<SupportedCountry> =
        appService.getSupportedCountries().map {
            // Order stays as the API returns it; the phone code's id and code are copied into a
            // nested CountryPhoneCode.
            SupportedCountry(
                code = it.code,
                country = it.country,
                flagUrl = it.flagUrl,
                phoneCode = SupportedCountry.CountryPhoneCode(it.phoneCode.id, it.phoneCode.code),
            )
        }
}

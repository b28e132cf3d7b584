/*
 * Fetches the country list from the API and maps each entry onto a Country.
 */
package countries

import api.ApiService
import app.util.ResourceProvider
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.selectcountries.domain.entity.Country
import usecase2.NoArgSuspendUseCase

/**
 * The countries a card's or an invoice's company can be registered in (classifier/countries).
 */
class GetAvailableCountriesUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val apiService: ApiService,
) : NoArgSuspendUseCase<List<Country>>(dispatcher, analytics, resourceProvider) {

    /**
     * When the API gives no alpha2Code, the entry's code is used in its place for the last field.
     */
    override suspend fun doExecute(): List<Country> =
        apiService.getCountries().map { Country(it.code, it.country, it.flagUrl, it.alpha2Code ?: it.code) }
}

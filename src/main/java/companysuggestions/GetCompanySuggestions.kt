/*
 * Looks up autocomplete companies for a query: the use case picks the country, then asks the
 * company search repository for at most ten matches and wraps them in a Result.
 */
package companysuggestions

import app.company.domain.CompanySearchRepository
import app.util.ResourceProvider
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.companyautocomplete.domain.entity.AutoCompleteCompany
import settings2.ProfileRepository
import usecase2.SuspendUseCase

object GetCompanySuggestions {
    /**
     * The country is [countryCode], or with [useProfileCountry] the profile's agreement country.
     */
    data class Params(
        val query: String,
        val countryCode: String? = null,
        val useProfileCountry: Boolean = false,
    )

    data class Result(val companies: List<AutoCompleteCompany>) {
        /**
         * The same list as companies under a second name; nothing is filtered.
         */
        val suggestions: List<AutoCompleteCompany> get() = companies
    }
}

/**
 * Company names for the autocomplete, at most [MAX_RESULTS] of them.
 */
class GetCompanySuggestionsUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val companySearchRepository: CompanySearchRepository,
    private val profileRepository: ProfileRepository,
) : SuspendUseCase<GetCompanySuggestions.Params, GetCompanySuggestions.Result>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(params: GetCompanySuggestions.Params): GetCompanySuggestions.Result {
        // An explicit countryCode wins; otherwise the profile's agreement country is used only
        // with useProfileCountry set, else null. Params("ab", "LT", true) searches LT;
        // Params("ab", useProfileCountry = true) with no profile loaded searches with null.
        val country = params.countryCode
            ?: profileRepository.profileFlow.value?.agreementCountry?.asCountryCode()?.takeIf { params.useProfileCountry }
        return GetCompanySuggestions.Result(companySearchRepository.searchCompanies(params.query, country, MAX_RESULTS))
    }

    private companion object {
        const val MAX_RESULTS = 10
    }
}

/*
 * Turns a text query into address suggestions from the Google Places autocomplete API. doExecute
 * first settles which country codes restrict the search. fetchPredictions then wraps the
 * callback-based Places task in a suspending call. Each returned prediction is mapped to an
 * AddressSuggestion carrying its place id and plain full text. The profile country is read from
 * the repository's current flow value at call time, so a profile that has not loaded yields no
 * country filter.
 */
package app.places

import kotlinx.coroutines.CoroutineDispatcher
import suggestions.AddressSuggestion
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.ProfileRepository
import usecase2.SuspendUseCase
import app.util.ResourceProvider
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * The dispatcher, tracker and resource provider go only to the SuspendUseCase base class, while
 * the Places client and profile repository are used here.
 */
class AddressAutocomplete(
    dispatcherProvider: CoroutineDispatcher,
    analyticsTracker: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val placesClient: PlacesClient,
    private val profileRepository: ProfileRepository,
    ) : SuspendUseCase<AutocompleteParams, AddressAutocompleteResult>(dispatcherProvider, analyticsTracker, resourceProvider) {

    override suspend fun doExecute(params: AutocompleteParams): AddressAutocompleteResult {
        // Explicit countries win over the flag: countries=["LT"] with useProfileCountry=true still
        // searches only LT. With no explicit list and the flag off, the list is empty. With the
        // flag on, a null anywhere along profile, agreementCountry and asCountryCode also gives an
        // empty list.
        val countries = when {
            params.countries.isNotEmpty() -> params.countries
            !params.useProfileCountry -> emptyList()
            else -> profileRepository.profileFlow.value?.agreementCountry?.asCountryCode()?.let { listOf(it) } ?: emptyList()
        }
        // Suspends until the Places task finishes; a task failure is rethrown here, so doExecute
        // returns no result.
        val response = fetchPredictions(params.query, countries)
        // Suggestions keep the order the Places response returned them in.
        val suggestions = response.autocompletePredictions.map { it.toSuggestion() }

        return AddressAutocompleteResult(
            suggestions = suggestions,
        )
    }

    /**
     * The type filter uses the enum name lowercased with Locale.ROOT, so the string does not
     * depend on the device locale.
     */
    private suspend fun fetchPredictions(query: String, countries: List<String>): FindAutocompletePredictionsResponse {
        return suspendCoroutine<FindAutocompletePredictionsResponse> { continuation ->
            val request = FindAutocompletePredictionsRequest.builder()
                .setTypesFilter(
                    listOf(TypeFilter.ADDRESS.toString().lowercase(Locale.ROOT))
                )
                .setCountries(countries)
                .setQuery(query)
                .build()

            // Whichever Task listener fires resumes the continuation, with either the response or
            // the exception.
            placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener { predictions ->
                    continuation.resume(predictions)
                }
                .addOnFailureListener { exception ->
                    continuation.resumeWithException(exception)
                }
        }
    }

    /**
     * getFullText(null) applies no style spans, so toString yields the plain combined text.
     */
    private fun AutocompletePrediction.toSuggestion(): AddressSuggestion = AddressSuggestion(placeId = placeId, description = getFullText(null).toString())
}

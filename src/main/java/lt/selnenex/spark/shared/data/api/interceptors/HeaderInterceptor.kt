/*
 * Adds auth, language, app and device headers, plus optional location and car-distance headers, to
 * each outgoing request, then checks the response for a Cache-Hash header. All header lookups run
 * in one try block. A failure in any lookup is logged, and the request still goes out with only
 * the headers added before it. A non-empty hash is sent by URL to the matching hash slot in
 * AppStateHolder, and the response is returned unchanged.
 */
package lt.selnenex.spark.shared.data.api.interceptors

import android.os.Build

import lt.selnenex.spark.base.AnalyticsTracker
import settings2.AppSettingsRepository
import state.AppStateHolder

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(
    private val appSettingsRepository: AppSettingsRepository,
    private val analytics: AnalyticsTracker,
    private val appStateHolder: AppStateHolder
) : Interceptor {

    // Remembers the cache hash of the resource the response path belongs to
    private fun storeHashForPath(hash: String, path: String) {
        // The whole URL string is matched and the first branch that fits wins, so a URL holding
        // both /stations and /cars updates only the cars hash; a URL matching none is ignored.
        when {
            path.contains("/cars") -> appStateHolder.updateCarsHash(hash)
            path.contains("/models") -> appStateHolder.updateModelsHash(hash)
            path.contains("/rates") -> appStateHolder.updateRatesHash(hash)
            path.contains("/parking") -> appStateHolder.updateParkingHash(hash)
            path.contains("/stations") -> appStateHolder.updateStationsHash(hash)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder().apply {
            try {
                // Authorization is added only when a stored auth response exists.
                appSettingsRepository.getAuthResponse()?.let {
                    addHeader("Authorization", it.authHeader)
                }

                addHeader("Language", appSettingsRepository.getLanguage().locale)
                addHeader("X-AppVersion", "2.53.3")
                addHeader("X-Model", Build.MODEL)
                addHeader("X-Manufacturer", Build.MANUFACTURER)
                addHeader("X-SdkInt", "" + Build.VERSION.SDK_INT)
                appSettingsRepository.getLatitude()?.let { latitude ->
                    addHeader("X-Latitude", "" + latitude)
                }
                appSettingsRepository.getLongitude()?.let { longitude ->
                    addHeader("X-Longitude", "" + longitude)
                }
                appSettingsRepository.getDistanceToCar()?.let { distanceToCar ->
                    addHeader("X-DistanceToCar", "" + distanceToCar)
                }
            } catch (e: Exception) {
                // Headers added before the throw stay on the builder, and the remaining ones are
                // skipped.
                analytics.logException(
                    IllegalStateException("Exception on header creation", e)
                )
            }
        }.build()

        val originalResponse = chain.proceed(newRequest)

        val cacheHash = originalResponse.header("Cache-Hash")
        if (cacheHash.isNullOrEmpty().not()) {
            storeHashForPath(
                hash = cacheHash!!,
                path = originalResponse.request.url.toString()
            )
        }
        return originalResponse
    }

    companion object
}

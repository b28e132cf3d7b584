/*
 * Runs startup work after asking for location access: it waits for one location fix when access is
 * granted, then starts fetching server defaults and asks for notification permission. The fetch
 * saves the server's country only when none is saved, and applies the server's language only while
 * the first-language flag is unset.
 */
package app.startup2

import app.core.MarketingManager
import api.ApiService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.Manifest
import android.os.Build
import lt.selnenex.spark.base.AnalyticsTracker
import repository.LocationRepository
import repository.PermissionsRepository
import settings2.AppSettingsRepository
import settings2.LanguageRepository

class AppStartupController(
    private val appSettingsRepository: AppSettingsRepository,
    private val marketingManager: MarketingManager,
    private val appService: ApiService,
    private val dispatcher: CoroutineDispatcher,
    private val externalScope: CoroutineScope,
    private val languageRepository: LanguageRepository,
    private val analytics: AnalyticsTracker,
    private val permissionsRepository: PermissionsRepository,
    private val locationRepository: LocationRepository,
) {

    private fun fetchInitialState() {
        externalScope.launch {
            withContext(dispatcher) {
                try {
                    // Any exception from here to the end is wrapped and sent to analytics rather
                    // than thrown, and steps that already finished stay applied.
                    val initialState = appService.getInitialAppState()
                    val userCountry = appSettingsRepository.getCountry()
                    // A saved country takes priority over the server's, and the server's country
                    // is persisted only when none is saved.
                    if (userCountry != null) {
                        marketingManager.setCountry(userCountry)
                    } else {
                        appSettingsRepository.setCountry(initialState.country)
                        marketingManager.setCountry(initialState.country)
                    }
                    if (!appSettingsRepository.isFirstLang()) {
                        // The flag is set before the language, so after one pass the server
                        // language is not applied again, even if setting it failed.
                        appSettingsRepository.setFirstLang(true)
                        languageRepository.setLanguage(initialState.language)
                    }
                } catch (e: Exception) {
                    val exception = IllegalStateException("Failed to fetch initial app state", e)
                    analytics.logException(exception)
                }
            }
        }
    }

    private fun requestNotificationPermissionIfNeeded() {
        // POST_NOTIFICATIONS permission popup is shown only to API 33+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            externalScope.launch {
                permissionsRepository.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            }
        }
    }

    fun requestLocationPermission() {
        // Does nothing only when the first-language flag is set and a country is saved.
        if (!appSettingsRepository.isFirstLang() || appSettingsRepository.getCountry() == null) {
            externalScope.launch {
                val locationPermissionGiven = permissionsRepository.requestPermissions(
                    arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ))

                if (locationPermissionGiven) {
                    // Suspends until the first location arrives or the flow ends, and discards the
                    // value, so this only delays the steps below.
                    locationRepository.observeLocation().firstOrNull()
                }

                // Both calls launch their own coroutines and return at once, so the fetch and the
                // notification prompt run concurrently.
                fetchInitialState()
                requestNotificationPermissionIfNeeded()
            }
        }
    }
}

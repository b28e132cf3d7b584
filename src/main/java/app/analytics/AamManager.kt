/*
 * Starts MetadataViewObserver on activities once metadata rules have been loaded. scheduleInit
 * hands setup to the SDK executor. Setup stops when tracking is limited; otherwise it loads raw
 * rules from the fetched app settings into MetadataRule and sets the initialized flag.
 * trackActivity needs that flag and a non-empty rule set, so calls made before setup finishes are
 * dropped, not queued. Each entry point returns early once CrashShieldHandler flags this object,
 * and hands any caught throwable to it.
 */
package app.analytics

import android.app.Activity
import com.facebook.FacebookSdk
import com.facebook.appevents.aam.MetadataRule
import com.facebook.appevents.aam.MetadataViewObserver
import com.facebook.internal.AttributionIdentifiers
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

object AamManager {

    private val TAG = AamManager::class.java.canonicalName
    /**
     * Set by initializeIfAllowed on the executor thread and read by trackActivity. It becomes true
     * even when the settings held no rules, which is why trackActivity also checks the rule list.
     */
    private var initialized = false

    @JvmStatic
    fun scheduleInit() {
        if (CrashShieldHandler.isObjectCrashing(AamManager::class.java)) return
        try {
            try {
                // Runs asynchronously, so this returns before any rules are loaded; an exception
                // from the executor is only logged.
                FacebookSdk.getExecutor().execute { initializeIfAllowed() }
            } catch (e: Exception) {
                Utility.logd(TAG, e)
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, AamManager::class.java)
        }
    }

    @JvmStatic
    private fun initializeIfAllowed() {
        if (CrashShieldHandler.isObjectCrashing(AamManager::class.java)) return
        try {
            val applicationContext = FacebookSdk.getApplicationContext()
            if (AttributionIdentifiers.isTrackingLimited(applicationContext)) return
            loadRulesFromSettings()
            initialized = true
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, AamManager::class.java)
        }
    }

    @JvmStatic
    fun trackActivity(activity: Activity) {
        if (CrashShieldHandler.isObjectCrashing(AamManager::class.java)) return
        try {
            try {
                if (initialized) {
                    if (MetadataRule.getRules().isEmpty()) {
                        return
                    }
                    MetadataViewObserver.startTrackingActivity(activity)
                }
            } catch (unused: Exception) {
            }
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, AamManager::class.java)
        }
    }

    private fun loadRulesFromSettings() {
        if (CrashShieldHandler.isObjectCrashing(this)) return
        try {
            // Null settings or null rawAamRules leave MetadataRule unchanged.
            val queryAppSettings: FetchedAppSettings = FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false) ?: return
            val metadataIndexingKey: String = queryAppSettings.rawAamRules ?: return
            MetadataRule.updateRules(metadataIndexingKey)
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, this)
        }
    }
}

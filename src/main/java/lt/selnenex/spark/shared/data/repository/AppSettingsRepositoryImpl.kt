/*
 * Persists app settings and auth data in SharedPreferences, each value under a fixed string key.
 * The login response is kept as Moshi JSON under "auth". saveAuthResponse and clearAuthData write
 * that entry and then push the new value to both a StateFlow and a BehaviorSubject, so observers
 * of either stream follow it. The StateFlow is seeded from preferences when the object is built,
 * while the subject is seeded on the first getEvents call. Nullable numbers use 0 to mean absent:
 * setters store null as 0, and getters return null for values at or below 0.
 */
package lt.selnenex.spark.shared.data.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.core.Observable
import app.di.AppConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.base.Language
import lt.selnenex.spark.shared.data.api.model.LoginResponse
import lt.selnenex.spark.shared.data.api.model.isAuthorised
import referral.ReferrerInfo
import settings2.AppSettingsRepository
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.util.Optional

class AppSettingsRepositoryImpl(
    private val sharedPreferences: SharedPreferences,
    private val analytics: AnalyticsTracker
) : AppSettingsRepository {

    /**
     * Reads the stored auth once, during construction. Afterwards it changes only through
     * saveAuthResponse and clearAuthData, so a direct write to the "auth" key elsewhere would not
     * reach it.
     */
    private val authState = MutableStateFlow(getAuthResponse())

    /**
     * Read-only view, so callers of getAuthFlow cannot set the value.
     */
    private val authFlow = authState.asStateFlow()

    override fun getAuthFlow(): StateFlow<LoginResponse?> = authFlow

    /**
     * Created with no initial value. getEvents fills it from preferences on first use if nothing
     * has been pushed yet.
     */
    private val eventSubject: BehaviorSubject<Optional<LoginResponse?>> by lazy { createEventSubject() }

    private fun createEventSubject(): BehaviorSubject<Optional<LoginResponse?>> {
        return BehaviorSubject.create()
    }

    @JvmName("eventSubjectOf")
    private fun getEventSubject(): BehaviorSubject<Optional<LoginResponse?>> {
        return eventSubject
    }

    /**
     * Decodes the "auth" JSON on every call instead of reading authState.
     */
    override fun isLoggedIn(): Boolean = getAuthResponse().isAuthorised()

    override fun isTutorial() = sharedPreferences.getBoolean("tutorial", false)

    override fun isFirstLang(): Boolean = sharedPreferences.getBoolean("first_lang", false)

    override fun setFirstLang(firstLang: Boolean) {
        sharedPreferences.edit {
            putBoolean("first_lang", firstLang)
        }
    }

    /**
     * Moves the four separate legacy token keys into the single JSON "auth" entry. It runs only
     * when the access token, refresh token and token type are all present. The old keys are
     * removed after saveAuthResponse, so a second call finds nothing and does nothing.
     */
    override fun migrateLegacyAuth() {
        val existingAccessToken: String? = sharedPreferences.getString("access_token", null)
        val existingRefreshToken: String? = sharedPreferences.getString("refresh_token", null)
        // A missing expiry defaults to 0 and does not block migration.
        val existingExpiry = sharedPreferences.getInt("expires_in", 0)
        val existingType: String? = sharedPreferences.getString("token_type", null)

        if (existingAccessToken != null && existingRefreshToken != null && existingType != null) {
            // Goes through saveAuthResponse, so the migrated value also reaches both streams and
            // may set loggedInOnce.
            saveAuthResponse(
                LoginResponse(accessToken = existingAccessToken,
                    expiresIn = existingExpiry,
                    tokenType = existingType,
                    refreshToken = existingRefreshToken
                ))

            sharedPreferences.edit {
                remove("access_token")
                remove("refresh_token")
                remove("expires_in")
                remove("token_type")
            }
        }
    }

    /**
     * Writes the same "firebaseToken" key as setFirebaseToken. getFirebaseToken and
     * getStoredFirebaseToken both read it back.
     */
    override fun storeFirebaseToken(token: String?) =
        sharedPreferences.edit {
            putString("firebaseToken", token)
        }

    override fun setFirebaseToken(token: String?) =
        sharedPreferences.edit {
            putString("firebaseToken", token)
        }

    /**
     * This key also backs the installation id.
     */
    override fun saveFirebaseInstanceId(instanceId: String?) =
        sharedPreferences.edit {
            putString("key_firebase_instance_id", instanceId)
        }


    /**
     * Builds the adapter and decodes on every call. A missing key returns null without reporting.
     * JSON that fails to parse is recorded to Crashlytics and also yields null.
     */
    override fun getReferrerInfo(): ReferrerInfo? {
        val jsonAdapter = AppConfig.instance.moshi.adapter(ReferrerInfo::class.java)
        return sharedPreferences.getString("referrer_info", null)?.let { json ->
            try {
                jsonAdapter.fromJson(json)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            }
        }
    }

    override fun setReferrerInfo(referrerInfo: ReferrerInfo?) {
        val jsonAdapter = AppConfig.instance.moshi.adapter(ReferrerInfo::class.java)

        // Null removes the key rather than storing a serialized null, so getReferrerInfo then
        // returns null.
        if (referrerInfo == null) {
            sharedPreferences.edit().remove("referrer_info").apply()
        } else {
            sharedPreferences.edit().putString("referrer_info", jsonAdapter.toJson(referrerInfo)).apply()
        }
    }

    override fun isSeenReferrerNotification(): Boolean {
        return sharedPreferences.getBoolean("seen_referrer_notification", false)
    }

    override fun setSeenReferrerNotification(seen: Boolean) {
        sharedPreferences.edit { putBoolean("seen_referrer_notification", seen) }
    }

    /**
     * Both 0 and negative values count as unset, so setting null or 0 reads back as null.
     */
    override fun getLastReferralFetchTimestamp(): Long? = sharedPreferences.getLong("last_referral_fetch_timestamp", 0L).takeIf { it > 0L }

    override fun setLastReferralFetchTimestamp(timestampMs: Long?) {
        sharedPreferences.edit { putLong("last_referral_fetch_timestamp", timestampMs ?: 0L) }
    }

    override fun isDaldeLorShown() = sharedPreferences.getBoolean("protect_account_shown", false)

    override fun setDaldeLorShown(value: Boolean) = sharedPreferences.edit {
        putBoolean("protect_account_shown", value)
    }

    override fun isReferrerSent() = sharedPreferences.getBoolean("referrer_sent", false)

    override fun setReferrerSent(value: Boolean) = sharedPreferences.edit {
        putBoolean("referrer_sent", value)
    }

    /**
     * Uses the same sentinel as the referral timestamp: a stored 0 or a negative value reads as
     * null.
     */
    override fun getLastCarAvailabilityRequestTimestamp(): Long? {
        return sharedPreferences.getLong("key_last_car_availability_request_timestamp", 0L).let {
            if (it <= 0L) null else it
        }
    }

    override fun setLastCarAvailabilityRequestTimestamp(timestampMs: Long?) {
        sharedPreferences.edit {
            putLong("key_last_car_availability_request_timestamp", timestampMs ?: 0L)
        }
    }

    /**
     * SharedPreferences has no double type, so the value is stored as its raw 64-bit pattern,
     * which round-trips exactly. A missing key gives bits 0, which decodes to 0.0.
     */
    override fun getEnvironmentalNotificationShownCo2Amount(): Double {
        return Double.fromBits(
            sharedPreferences.getLong("environmental_notification_shown_co2_amount", 0L)
        )
    }

    override fun setEnvironmentalNotificationShownCo2Amount(amount: Double) {
        sharedPreferences.edit {
            putLong("environmental_notification_shown_co2_amount", amount.toBits())
        }
    }

    /**
     * Not cleared by clearAuthData, so it survives logout.
     */
    override fun setDeviceFingerprint(fingerprint: String?) {
        sharedPreferences.edit {
            putString("device_fingerprint", fingerprint)
        }
    }

    override fun getDeviceFingerprint() = sharedPreferences.getString("device_fingerprint", null)

    /**
     * The installation id shares the Firebase instance id key. setInstallationId and
     * saveFirebaseInstanceId therefore overwrite each other, and clearAuthData removes it.
     */
    override fun getInstallationId() = getFirebaseInstanceId()

    override fun setInstallationId(installationId: String?) = saveFirebaseInstanceId(installationId)

    /**
     * Enabled exactly when the stored auth response is authorised.
     */
    override fun isInstallationIdSyncEnabled() = isLoggedIn()

    override fun getFirebaseToken(): String? = sharedPreferences.getString("firebaseToken", null)

    override fun isLicenseExpired(): Boolean {
        return sharedPreferences.getBoolean("key_license_expired", false)
    }

    override fun setLicenseExpired(value: Boolean) {
        sharedPreferences.edit { putBoolean("key_license_expired", value) }
    }

    override fun isWillValidateLicense() = sharedPreferences.getBoolean("will_validate_license", false)

    override fun setWillValidateLicense(value: Boolean) = sharedPreferences.edit {
        putBoolean("will_validate_license", value)
    }

    /**
     * Removes only the two license flags. clearAuthData also removes both of them.
     */
    override fun clearLicenseFlags() {
        sharedPreferences.edit {
            remove("key_license_expired")
            remove("will_validate_license")
        }
    }

    override fun getStoredFirebaseToken(): String? {
        return sharedPreferences.getString("firebaseToken", null);
    }

    override fun getFirebaseInstanceId(): String? {
        return sharedPreferences.getString("key_firebase_instance_id", null);
    }

    /**
     * A missing value, or a stored name matching no Language constant, falls back to EN.
     * setLanguage stores the enum name, so values it writes round-trip.
     */
    override fun getLanguage(): Language {
        return sharedPreferences.getString("language", null)?.let {
            try {
                Language.valueOf(it)
            } catch (e: IllegalArgumentException) {
                Language.EN
            }
        } ?: Language.EN
    }

    override fun setLanguage(value: Language) {
        sharedPreferences.edit {
            putString("language", value.name)
        }
    }

    override fun isTutorialShownInHelpScreen(): Boolean {
        return sharedPreferences.getBoolean("tutorial_shown_in_help_screen", false)
    }

    override fun setTutorialShownInHelpScreen(value: Boolean) {
        sharedPreferences.edit {
            putBoolean("tutorial_shown_in_help_screen", value)
        }
    }

    override fun setTutorial(value: Boolean) = sharedPreferences.edit { putBoolean("tutorial", value) }

    /**
     * A missing "auth" key gives null. JSON that cannot be parsed is recorded to Crashlytics and
     * also gives null, so callers see it the same as having no stored auth.
     */
    override fun getAuthResponse(): LoginResponse? {
        val jsonAdapter = AppConfig.instance.moshi.adapter(LoginResponse::class.java)
        return sharedPreferences.getString("auth", null)?.let { json ->
            try {
                jsonAdapter.fromJson(json)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            }
        }
    }

    /**
     * BehaviorSubject replays its latest value, so each subscriber gets the current auth at once.
     * If saveAuthResponse or clearAuthData already pushed a value, preferences are not read again.
     * hide() returns a plain Observable, so callers cannot push into the subject.
     */
    override fun getEvents(): Observable<Optional<LoginResponse?>> {
        // Ensure subject has initial value
        if (!getEventSubject().hasValue()) {
            getEventSubject().onNext(Optional(getAuthResponse()))
        }
        return getEventSubject().hide()
    }

    override fun saveAuthResponse(userAuth: LoginResponse) {
        // loggedInOnce is set only for authorised responses. clearAuthData never removes it.
        if (userAuth.isAuthorised()) {
            sharedPreferences.edit {
                putBoolean("loggedInOnce", true)
            }
        }
        // If serializing or writing fails, the exception goes to analytics and "auth" keeps its
        // previous value. The two streams below still receive userAuth.
        try {
            val jsonAdapter = AppConfig.instance.moshi.adapter(LoginResponse::class.java)
            sharedPreferences.edit {
                putString("auth", jsonAdapter.toJson(userAuth))
            }
        } catch (e: Exception) {
            analytics.logException(IllegalStateException("Failed to save auth response", e))
        }
        // The subject is updated before the StateFlow.
        getEventSubject().onNext(Optional(userAuth))
        authState.value = userAuth
    }

    /**
     * Removes auth plus the Firebase, referral, protect-account and license keys. Language,
     * tutorial flags, location, country, device fingerprint, referrer_sent and loggedInOnce stay.
     * Afterwards both streams receive null.
     */
    override fun clearAuthData() {
        sharedPreferences.edit {
            remove("auth")
            remove("firebaseToken")
            remove("last_referral_fetch_timestamp")
            remove("referrer_info")
            remove("seen_referrer_notification")
            remove("key_firebase_instance_id")
            remove("protect_account_shown")
            remove("key_license_expired")
            remove("will_validate_license")
        }
        getEventSubject().onNext(Optional(null))
        authState.value = null
    }

    /**
     * Values are narrowed to Float, keeping roughly seven significant digits. Only positive stored
     * values count: null is written as 0, and any value at or below 0, such as -12.5, reads back
     * as null.
     */
    override fun getLatitude(): Double? = sharedPreferences.getFloat("latitude", 0f).let { if (it > 0f) it.toDouble() else null }
    override fun setLatitude(value: Double?) {
        sharedPreferences.edit {
            putFloat("latitude", (value ?: 0.0).toFloat())
        }
    }

    /**
     * Same float storage and positive-only rule as latitude.
     */
    override fun getLongitude(): Double? = sharedPreferences.getFloat("longitude", 0f).let { if (it > 0f) it.toDouble() else null }
    override fun setLongitude(value: Double?) {
        sharedPreferences.edit {
            putFloat("longitude", (value ?: 0.0).toFloat())
        }
    }

    override fun getDistanceToCar(): Double? {
        // Same rule: a stored 0 or a negative distance reads as null.
        return sharedPreferences.getFloat("distance-to-car", 0f).let { if (it > 0f) it.toDouble() else null }
    }

    override fun setDistanceToCar(value: Double?) {
        sharedPreferences.edit {
            putFloat("distance-to-car", (value ?: 0.0).toFloat())
        }
    }

    override fun getCountry(): String? = sharedPreferences.getString("country", null)

    override fun setCountry(country: String?) {
        sharedPreferences.edit {
            putString("country", country)
        }
    }

    /**
     * On unless switched off; with it off the map shows no cars.
     */
    override fun isCarsLoadingEnabled(): Boolean = sharedPreferences.getBoolean("cars_loading_enabled", true)

    override fun getInstallCampaignSource(): String? {
        return sharedPreferences.getString("install_campaign_source", null)
    }

    override fun setInstallCampaignSource(source: String?) {
        sharedPreferences.edit {
            putString("install_campaign_source", source)
        }
    }

    companion object

}

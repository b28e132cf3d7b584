package settings2;

import app.util.Optional;

import io.reactivex.rxjava3.core.Observable;

import kotlinx.coroutines.flow.StateFlow;

import lt.selnenex.spark.base.Language;
import lt.selnenex.spark.shared.data.api.model.LoginResponse;

import referral.ReferrerInfo;

/**
 * Single store for session, profile, location and display settings.
 */
public interface AppSettingsRepository {

    /**
     * The stored login, null when logged out; emits on every save and on logout.
     */
    StateFlow<LoginResponse> getAuthFlow();

    boolean isLoggedIn();

    boolean isTutorial();

    void setTutorial(boolean value);

    /**
     * True once the initial language has been applied.
     */
    boolean isFirstLang();

    void setFirstLang(boolean firstLang);

    /**
     * Moves a login stored in the old key layout into the current one.
     */
    void migrateLegacyAuth();

    void storeFirebaseToken(String token);

    void setFirebaseToken(String token);

    String getFirebaseToken();

    String getStoredFirebaseToken();

    void saveFirebaseInstanceId(String instanceId);

    String getFirebaseInstanceId();

    ReferrerInfo getReferrerInfo();

    void setReferrerInfo(ReferrerInfo referrerInfo);

    boolean isSeenReferrerNotification();

    void setSeenReferrerNotification(boolean seen);

    /**
     * Boxed, so null means no timestamp.
     */
    Long getLastReferralFetchTimestamp();

    void setLastReferralFetchTimestamp(Long timestampMs);

    boolean isDaldeLorShown();

    void setDaldeLorShown(boolean value);

    boolean isReferrerSent();

    void setReferrerSent(boolean value);

    Long getLastCarAvailabilityRequestTimestamp();

    void setLastCarAvailabilityRequestTimestamp(Long timestampMs);

    double getEnvironmentalNotificationShownCo2Amount();

    void setEnvironmentalNotificationShownCo2Amount(double amount);

    /**
     * The installation id sent with logins.
     */
    String getDeviceFingerprint();

    void setDeviceFingerprint(String fingerprint);

    /**
     * The installation id last sent to the server (state/saveAppInstanceId), apart from the fingerprint.
     */
    String getInstallationId();

    void setInstallationId(String installationId);

    boolean isInstallationIdSyncEnabled();

    boolean isLicenseExpired();

    void setLicenseExpired(boolean value);

    boolean isWillValidateLicense();

    void setWillValidateLicense(boolean value);

    void clearLicenseFlags();

    Language getLanguage();

    void setLanguage(Language language);

    boolean isTutorialShownInHelpScreen();

    void setTutorialShownInHelpScreen(boolean value);

    LoginResponse getAuthResponse();

    void saveAuthResponse(LoginResponse userAuth);

    /**
     * Emits the stored login at once, then each change; an empty Optional means logged out.
     */
    Observable<Optional<LoginResponse>> getEvents();

    void clearAuthData();

    /**
     * Location values are boxed Doubles, so each can be null on its own.
     */
    Double getLatitude();

    void setLatitude(Double value);

    Double getLongitude();

    void setLongitude(Double value);

    Double getDistanceToCar();

    void setDistanceToCar(Double value);

    String getInstallCampaignSource();

    void setInstallCampaignSource(String source);

    /**
     * The country code of the user, null until one is stored.
     */
    String getCountry();

    void setCountry(String country);

    boolean isCarsLoadingEnabled();
}

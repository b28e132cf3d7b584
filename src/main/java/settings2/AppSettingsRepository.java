package settings2;

import kotlinx.coroutines.flow.N_2;

import lt.selnenex.spark.base.Language;
import lt.selnenex.spark.shared.data.api.model.LoginResponse;

import preferences.BaseBinding;

import referral.ReferrerInfo;

/**
 * Single store for session, profile, location and display settings.
 */
public interface AppSettingsRepository {

    N_2 getSessionFlow();

    void setLoginResponse(LoginResponse response);

    Language getLanguage();

    void setLanguage(Language language);

    void setUserName(String username);

    void setAuthToken(String token);

    String getRefreshToken();

    void refreshSession();

    void clearSession();

    void resetSettings();

    boolean isLoggedIn();

    boolean isOnboardingDone();

    String getUserName();

    void setEmail(String email);

    String getEmail();

    LoginResponse getLoginResponse();

    void setCountryCode(String code);

    String getCountryCode();

    String getSessionToken();

    void setFirstLaunch(boolean isFirstLaunch);

    boolean isFirstLaunch();

    /**
     * Boxed return type allows null; unbox only after a null check.
     */
    Long getUserId();

    void setVerified(boolean isVerified);

    boolean isVerified();

    void setRememberMe(boolean rememberMe);

    void setPushEnabled(boolean enabled);

    boolean isNotificationsEnabled();
    boolean isDarkMode();

    void setDarkMode(boolean darkMode);

    BaseBinding getPreferences();

    void setUserId(Long userId);

    void setSubscribed(boolean isSubscribed);

    boolean isSubscribed();

    boolean isTermsAccepted();

    /**
     * Location values are boxed Doubles, so each can be null on its own.
     */
    void setLatitude(Double lat);
    void setLongitude(Double lng);
    void setAccuracy(Double acc);
    void setLocationEnabled(boolean enabled);
    Double getLatitude();
     Double getLongitude();
     Double getAccuracy();
     boolean isLocationEnabled();

    void setTimeZone(String tz);

    void setAnalyticsEnabled(boolean enabled);

    /**
     * Returns a ReferrerInfo despite the theme name; setThemeConfig takes the same type.
     */
    ReferrerInfo getThemeConfig();
    void setThemeConfig(ReferrerInfo config);
    void setSearchRadius(double radius);
    double getSearchRadius();
    /**
     * A boxed Long, so passing null is allowed by the signature.
     */
    void setLastSyncTime(Long timestamp);

    Long getLastSyncTime();
}

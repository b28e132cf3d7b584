/*
 * Defines a closed set of analytics events, each a singleton carrying the exact name string that
 * AnalyticsTracker sends to analytics providers.
 */
package lt.selnenex.spark.base

/**
 * The name casing varies between events and is sent as written, so changing a string changes the
 * reported event name.
 */
sealed class AnalyticsEvent(val eventName: String) {

    object AppReviewRequestedEvent : AnalyticsEvent("appReviewRequested")
    object DlValidatedEvent : AnalyticsEvent("DL_Validated")
    object OpenDeeplinkEvent : AnalyticsEvent("openDeeplink")
    object InstalledViaPromoEvent : AnalyticsEvent("installedViaPromo")
    object UserLoggedInEvent : AnalyticsEvent("userLoggedIn")
    object LoggingOutDueToErrorEvent : AnalyticsEvent("loggingOutDueToError")
    object NewUserRegisteredEvent : AnalyticsEvent("newUserRegistered")
    object RegistrationEvent : AnalyticsEvent("Registration")
    object TripStartedEvent : AnalyticsEvent("tripStarted")
}

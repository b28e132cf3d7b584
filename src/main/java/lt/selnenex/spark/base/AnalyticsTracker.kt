/*
 * Sends app analytics to Firebase Analytics, the Facebook event logger, Crashlytics and a
 * marketing manager, choosing the destinations in each method. Typed AnalyticsEvent values reach
 * Firebase through logToFirebase, which skips the events in standardEvents. The membership and
 * promo methods send raw event names to Firebase and Facebook directly. The user id is kept in
 * userId and pushed to three SDKs, and clearUser must run before a different id can be applied.
 * Screen views and bottom notification taps go only to the marketing manager.
 */
package lt.selnenex.spark.base

import android.os.Bundle
import androidx.core.os.bundleOf
import app.items.ListItemModel
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.Lazy
import logging.AppLogger
import app.core.MarketingManager
import settings2.AppSettingsRepository

class AnalyticsTracker(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val facebookEventLogger: AppEventsLogger,
    private val appSettingsRepository: Lazy<AppSettingsRepository>,
    private val marketingManager: MarketingManager
) {

    /**
     * Guard for setUserId: a non-null value means an id has already been applied to the SDKs.
     */
    private var userId: String? = null
    /**
     * Events are singleton objects, so contains matches them by identity and equality alike.
     */
    private val standardEvents = listOf(
        AnalyticsEvent.NewUserRegisteredEvent,
        AnalyticsEvent.TripStartedEvent,
        AnalyticsEvent.UserLoggedInEvent
    )

    /**
     * This sends to Firebase only, so an event listed in standardEvents reaches no destination
     * through this method.
     */
    fun logEvent(event: AnalyticsEvent, params: Bundle = Bundle.EMPTY) {
        logToFirebase(event, params)

    }

    private fun logToFirebase(event: AnalyticsEvent, params: Bundle = Bundle.EMPTY) {
        // events listed in standardEvents are not sent to Firebase
        if (!standardEvents.contains(event)) {
            firebaseAnalytics.logEvent(event.eventName, params)
        }
    }

    /**
     * Facebook always receives the event with its params, while Firebase receives it only when it
     * is not in standardEvents.
     */
    fun logEventEverywhere(event: AnalyticsEvent, params: Bundle) {
        facebookEventLogger.logEvent(event.eventName, params)
        logToFirebase(event, params)
    }

    /**
     * Resets the identity in each SDK and in the local guard, so the next non-null setUserId call
     * is applied again.
     */
    fun clearUser() {
        FirebaseCrashlytics.getInstance().setUserId("")
        firebaseAnalytics.setUserId(null)
        AppEventsLogger.clearUserID()
        userId = null;
    }

    /**
     * Only the first non-null id is applied. Later calls, even with a different id, are ignored
     * until clearUser runs, and passing null never clears the id.
     */
    fun setUserId(id: String?) {
        if (userId == null && id != null) {
            userId = id
            FirebaseCrashlytics.getInstance().setUserId(id)
            firebaseAnalytics.setUserId(id)
            AppEventsLogger.setUserID(id)
        }
    }

    fun logEventForProvider(event: AnalyticsEvent) {
        // Lazy.get obtains the repository on first use. For example, the source "facebook" sends
        // the event to Facebook without params. Any other value, including null, sends it to
        // Firebase, subject to the standardEvents filter.
        if (appSettingsRepository.get().getInstallCampaignSource() == "facebook") {
            facebookEventLogger.logEvent(event.eventName)
        } else {
            logToFirebase(event)
        }
    }

    fun logScreenView(screen: AppScreen) {
        marketingManager.trackScreenOpened(screen.screenName)
    }

    fun logBottomNotificationClick(item: ListItemModel?) {
        // Unlisted item types yield null, and then nothing is tracked; RewardItem and ElvoTor
        // share one event.
        val event = when (item) {
            is ListItemModel.WelcomeItem -> BottomNotificationClickEvent.Greeting
            is ListItemModel.ReviewItem -> BottomNotificationClickEvent.SetupAccount
            is ListItemModel.PendingItem -> BottomNotificationClickEvent.AddCard
            is ListItemModel.InfoItem -> BottomNotificationClickEvent.AddLicense
            is ListItemModel.CancelItem -> BottomNotificationClickEvent.LicenseExpired
            is ListItemModel.ShareItem -> BottomNotificationClickEvent.UnpaidTrip
            is ListItemModel.HelpItem -> BottomNotificationClickEvent.PaymentPending
            is ListItemModel.LoaderItem -> BottomNotificationClickEvent.ManualVerifying
            is ListItemModel.ErrorItem -> BottomNotificationClickEvent.IxrerexVerifying
            is ListItemModel.PromoItem -> BottomNotificationClickEvent.UpgradeMembership
            is ListItemModel.CallItem -> BottomNotificationClickEvent.AccountDisabled
            is ListItemModel.PriceItem -> BottomNotificationClickEvent.EnvironmentalImpact
            is ListItemModel.RewardItem -> BottomNotificationClickEvent.VerifyPhoneNumber
            is ListItemModel.ElvoTor -> BottomNotificationClickEvent.VerifyPhoneNumber
            else -> null
        }

        // Only the notification name is passed on, and a null item or an unmatched type tracks
        // nothing.
        event?.let { marketingManager.trackBottomNotificationTap(it.notificationName) }
    }

    fun logOpenMyMembership(event: MembershipEntryPoint) {
        // Every entry point contributes its source string, and only RatesUpgrade adds the
        // exclusiveCar flag. The same bundle then goes to both loggers.
        val bundle =  when(event) {
            is MembershipEntryPoint.RatesUpgrade -> bundleOf(
                "source" to event.source,
                "exclusiveCar" to event.exclusiveCar)

            else -> bundleOf("source" to event.source)
        }
        firebaseAnalytics.logEvent("openMyMembership", bundle)
        facebookEventLogger.logEvent("openMyMembership", bundle)
    }

    fun logPromoShown(promoId: String) {
        // Lowercasing merges ids that differ only by case, so "Spring" and "SPRING" both report
        // "spring". Kotlin's lowercase does not depend on the device locale.
        val analyticsPromoId = promoId.lowercase()
        firebaseAnalytics.logEvent("didShowPromo", bundleOf("promoId" to analyticsPromoId))
        facebookEventLogger.logEvent("didShowPromo", bundleOf("promoId" to analyticsPromoId))
    }

    fun logMembershipStatus(isAvailable: Boolean, planId: Long?) {
        firebaseAnalytics.setUserProperty("membershipAvailable", isAvailable.toString())
        // A missing plan is reported as "-1", while planId 7 becomes "7". These string user
        // properties stay attached to later Firebase events.
        firebaseAnalytics.setUserProperty("membershipPlanId", planId?.toString() ?: "-1" )

    }

    fun logMembershipStatusToFacebook(isAvailable: Boolean, planId: Long?) {
        // Facebook receives the same two values as event params rather than user properties, with
        // the same "-1" default for a missing plan.
        facebookEventLogger.logEvent(
            "membershipAvailable",
            bundleOf("membershipAvailable" to isAvailable.toString(), "membershipPlanId" to (planId?.toString() ?: "-1"))
        )
    }


    fun logException(throwable: Throwable) {
        // Logs locally first, then records a non-fatal report in Crashlytics. The throwable is not
        // rethrown.
        AppLogger.logError(throwable)
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

}

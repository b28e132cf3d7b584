/*
 * Logs the user out of Facebook and Google sign-in, unregisters the notification token, clears the
 * marketing named user, auth settings and stored cars, then resets cached profile, loyalty,
 * voucher, menu, help and membership-limit data. Every step is wrapped so that its failure is
 * reported to analytics with one shared message.
 */
package app.util

import io.reactivex.rxjava3.core.Completable
import app.membership2.MembershipLimitsHolder
import loyalty.data.LoyaltyInfoRepository
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import help.HelpDataRepository
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.function.general.CarsRepository
import app.core.MarketingManager
import menu.MenuRepository
import notification.NotificationTokenRegistrar
import settings2.AppSettingsRepository
import settings2.ProfileRepository
import vouchers.GiftVouchersRepository

/**
 * Holds each store that keeps per-user state, so that one logout call can reset them all in a
 * fixed order.
 */
class LogoutUseCaseImpl(
    private val googleSignInClient: GoogleSignInClient,
    private val appSettingsRepository: AppSettingsRepository,
    private val notificationTokenRepository: NotificationTokenRegistrar,
    private val analytics: AnalyticsTracker,
    private val carsRepository: CarsRepository,
    private val profileRepository: ProfileRepository,
    private val marketingManager: MarketingManager,
    private val egoPointsRepository: LoyaltyInfoRepository,
    private val cyleZoRepository: GiftVouchersRepository,
    private val menuRepository: MenuRepository,
    private val helpDataRepository: HelpDataRepository,
    private val membershipLimitsHolder: MembershipLimitsHolder,
) : LogoutManager {

    /**
     * The returned Completable never emits an error, because every step and the whole chain end in
     * onErrorComplete. Callers only ever see completion.
     */
    override fun logout(): Completable {
        // Sign-out runs first, then each cleanup step follows in order; a failing step is logged
        // and completes, so the steps after it still run.
        return Completable
            .fromAction {
                // Both provider sign-outs run in one step, so an exception from the Facebook call
                // skips the Google sign-out.
                signOutFromProviders()
            }.doOnError(::logLogoutError).onErrorComplete()
            .andThen(
                notificationTokenRepository.unregisterToken().doOnError(::logLogoutError).onErrorComplete()
            )
            .andThen(
                Completable.fromAction {
                    resetMarketing()
                }.doOnError(::logLogoutError).onErrorComplete()
            )
            .andThen(
                Completable.fromAction {
                    clearSettings()
                }.doOnError(::logLogoutError).onErrorComplete()
            )
            .andThen(
                Completable.fromAction {
                    clearCars()
                }.doOnError(::logLogoutError).onErrorComplete()
            )
            .andThen(
                Completable.fromAction {
                    clearCachedData()
                }.doOnError(::logLogoutError).onErrorComplete()
            )
            .doOnError(::logLogoutError)
            .onErrorComplete()
    }

    private fun signOutFromProviders() {
        LoginManager.getInstance().logOut()
        googleSignInClient.signOut()
    }

    private fun resetMarketing() {
        marketingManager.clearNamedUser()
    }

    private fun clearSettings() {
        appSettingsRepository.clearAuthData()
    }

    private fun clearCars() {
        carsRepository.clear()
    }

    /**
     * All cache resets share one step, so an exception partway through leaves the stores after it
     * unreset for this logout.
     */
    private fun clearCachedData() {
        profileRepository.clearSession()
        egoPointsRepository.invalidate()
        cyleZoRepository.invalidate()
        menuRepository.invalidate()
        helpDataRepository.invalidate()
        membershipLimitsHolder.clear()
    }

    /**
     * Wraps the cause in an IllegalStateException, so every logout failure is reported under one
     * message with the original exception kept as its cause.
     */
    private fun logLogoutError(e: Throwable) {
        analytics.logException(IllegalStateException("Failed to finish logout", e))
    }
}

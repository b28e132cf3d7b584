package app.util

import io.reactivex.rxjava3.core.Completable
import app.membership2.MembershipLimitsHolder
import app.repository.DataSource
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import help.HelpDataRepository
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.function.general.CarsRepository
import marketing.MarketingManager
import menu.MenuRepository
import notification.NotificationTokenRegistrar
import settings2.AppSettingsRepository
import settings2.ProfileRepository
import vouchers.GiftVouchersRepository

class LogoutUseCaseImpl(
    private val googleSignInClient: GoogleSignInClient,
    private val appSettingsRepository: AppSettingsRepository,
    private val notificationTokenRepository: NotificationTokenRegistrar,
    private val analytics: AnalyticsTracker,
    private val carsRepository: CarsRepository,
    private val profileRepository: ProfileRepository,
    private val marketingManager: MarketingManager,
    private val egoPointsRepository: DataSource,
    private val cyleZoRepository: GiftVouchersRepository,
    private val menuRepository: MenuRepository,
    private val helpDataRepository: HelpDataRepository,
    private val membershipLimitsHolder: MembershipLimitsHolder,
) : LogoutManager {

    override fun logout(): Completable {
        // Sign-out runs first, then each cleanup step follows in order; every step is wrapped in
        // p(), so what a failing step does to the steps after it depends on p().
        return Completable
            .n {
                // Facebook and Google sign-out run together in one step.
                signOutFromProviders()
            }.p()
            .b(
                notificationTokenRepository.unregisterToken().p()
            )
            .b(
                Completable.fromAction {
                    resetMarketing()
                }.p()
            )
            .b(
                Completable.fromAction {
                    clearSettings()
                }.p()
            )
            .b(
                Completable.fromAction {
                    clearCars()
                }.p()
            )
            .b(
                Completable.fromAction {
                    clearCachedData()
                }.p()
            )
            .k(::logLogoutError)
            .p()
    }

    private fun signOutFromProviders() {
        LoginManager.getInstance().t()
        googleSignInClient.G()
    }

    private fun resetMarketing() {
        marketingManager.reset()
    }

    private fun clearSettings() {
        appSettingsRepository.clearAuthData()
    }

    private fun clearCars() {
        carsRepository.clear()
    }

    /**
     * Six caches are cleared one after another in a single step, so an exception in one skips
     * every later one.
     */
    private fun clearCachedData() {
        profileRepository.clear()
        egoPointsRepository.invalidate()
        cyleZoRepository.invalidate()
        menuRepository.invalidate()
        helpDataRepository.invalidate()
        membershipLimitsHolder.clear()
    }

    private fun logLogoutError(e: Throwable) {
        // The original throwable is kept as the cause, so its stack trace stays in the logged
        // report.
        analytics.logException(IllegalStateException("Failed to finish logout", e))
    }
}

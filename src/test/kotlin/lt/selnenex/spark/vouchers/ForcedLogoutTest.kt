/*
 * Wires a real logout use case to repositories that share one voucher cache, one loyalty
 * repository and one menu view model, all using the membership graph's API. The test loads the
 * profile and waits until two vouchers are both listed and cached, so the zero counts after logout
 * show that loaded data was cleared. The menu view model and cars repository share one coroutine
 * scope, which is cancelled before the graph stops.
 */
package lt.selnenex.spark.vouchers

import app.cylezo.CyleZoRepositoryImpl
import app.giftvoucher.GiftVoucherMapper
import app.lease.AppStateMapper
import app.util.LogoutUseCaseImpl
import app.util.NotificationChannelChecker
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import local.LocalLoyaltyInfoDataSource
import loyalty.data.LoyaltyInfoRepository
import loyalty.mapping.LoyaltyMapper
import lt.selnenex.spark.function.general.CarsRepository
import lt.selnenex.spark.membership.MembershipGraph
import notification.NotificationTokenRegistrar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rewards.RewardsViewModel
import state.AppStateHolder
import vouchers.VoucherCache

/**
 * Forced logout: the app's LogoutUseCaseImpl, wired as SparkComponent's
 * createLogoutUseCaseImpl wires it, ends the session and drops the user's profile, vouchers and
 * menu data.
 */
@RunWith(RobolectricTestRunner::class)
class ForcedLogoutTest {

    private val graph = MembershipGraph("ona@example.com", "Secret123!")
    /**
     * Shared by RewardsViewModel and CarsRepository, so cancelling it in tearDown stops both.
     */
    private val scope = MainScope()

    @After
    fun tearDown() {
        // Cancelled before the graph stops, so no coroutine from the view model or repository
        // keeps running against a stopped graph.
        scope.cancel()
        graph.stop()
    }

    @Test
    fun logoutClearsSessionAndVoucherData() {
        val a = graph.api
        // The same cache instance goes to the repository and is read directly below, so the
        // assertions check the storage that logout has to empty.
        val voucherCache = VoucherCache()
        val vouchers = CyleZoRepositoryImpl(a.api, GiftVoucherMapper(), voucherCache)
        val loyalty = LoyaltyInfoRepository(a.api, LoyaltyMapper(), LocalLoyaltyInfoDataSource())
        // The menu gets the same loyalty and voucher repositories as the logout use case.
        val menu = RewardsViewModel(a.settings, scope, loyalty, vouchers)
        val appState = AppStateHolder()
        val logout = LogoutUseCaseImpl(
            GoogleSignIn.getClient(a.app, GoogleSignInOptions.DEFAULT_SIGN_IN),
            a.settings,
            NotificationTokenRegistrar(a.api, a.analytics, a.settings),
            a.analytics,
            CarsRepository(a.api, appState, AppStateMapper(a.analytics, appState, Dispatchers.IO), scope, a.analytics),
            graph.profiles,
            app.core.MarketingManager(NotificationChannelChecker(androidx.core.app.NotificationManagerCompat.from(a.app))),
            loyalty,
            vouchers,
            menu,
            help.cache.HelpDataRepository(a.settings, a.api),
            graph.limits,
        )
        runBlocking { graph.profiles.loadProfile() }
        // The menu's voucher list fills asynchronously rather than within loadProfile, so the test
        // waits for it before reading the cache.
        graph.awaitUntil { menu.vouchers.value.size == 2 }
        assertEquals(2, voucherCache.items.size)

        // Blocks until logout completes, so the checks below see its final state.
        logout.logout().blockingAwait()

        assertFalse(a.settings.isLoggedIn())
        assertNull(graph.profiles.profileFlow.value)
        assertEquals(0, voucherCache.items.size)
        assertEquals(0, menu.vouchers.value.size)
    }
}

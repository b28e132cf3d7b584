package lt.selnenex.spark.menu

import app.cylezo.CyleZoRepositoryImpl
import app.giftvoucher.GiftVoucherMapper
import app.membership.MembershipRepositoryImpl
import app.membership2.MembershipLimitsHolder
import app.menu.MenuInfoLoader
import app.usecases.RefreshProfileUseCase
import app.util.EnvironmentConfig
import app.util.TripColorMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import local.LocalLoyaltyInfoDataSource
import loyalty.data.LoyaltyInfoRepository
import loyalty.mapping.LoyaltyMapper
import lt.selnenex.spark.account.AccountGraph
import lt.selnenex.spark.base.MessageCenterManager
import lt.selnenex.spark.features.menu.main.presentation.MenuItemType
import lt.selnenex.spark.features.menu.main.presentation.MenuScreen
import lt.selnenex.spark.features.menu.main.presentation.MenuViewModel
import menu.item.MenuItem2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import p2p.host.GetHostNotificationDataUseCase
import p2p.host.HostNotificationStateHolder
import app.host.remote.RemoteHostDataSource
import rewards.RewardsViewModel
import settings2.LanguageRepository2
import state.MembershipPlanHolder
import vouchers.VoucherCache

/**
 * A1: signed in as Ona, the menu shows "Ona P", 120 points, vouchers "25 €", Help and Language, and
 * Help opens its screen; signed out, it offers Log in instead of the account block.
 */
@RunWith(RobolectricTestRunner::class)
class MenuTest {

    private val graph = AccountGraph()
    private val scope = MainScope()

    @After
    fun tearDown() {
        scope.cancel()
        graph.stop()
    }

    @Test
    fun menuShowsTheUserAndOpensScreens() {
        val a = graph.api
        val p = graph.profiles
        // Wired as app/di/SparkComponent's createMenuViewModel and menuRepository() wire it.
        val menuRepository = RewardsViewModel(a.settings, scope, LoyaltyInfoRepository(a.api, LoyaltyMapper(), LocalLoyaltyInfoDataSource()),
            CyleZoRepositoryImpl(a.api, GiftVoucherMapper(), VoucherCache()))
        val viewModel = MenuViewModel(
            EnvironmentConfig(a.app), a.resources, TripColorMapper(a.resources), a.analytics,
            RefreshProfileUseCase(a.analytics, a.resources, Dispatchers.IO, p),
            MenuInfoLoader(a.analytics, a.resources, Dispatchers.IO, menuRepository, a.settings, p,
                MembershipPlanHolder(MembershipRepositoryImpl(a.api, MembershipLimitsHolder())), LanguageRepository2(a.settings, a.api),
                HostNotificationStateHolder(GetHostNotificationDataUseCase(Dispatchers.IO, a.analytics, a.resources, RemoteHostDataSource(a.api)), scope),
                MessageCenterManager(a.settings)),
        )
        scope.launch { viewModel.menuState.collect {} }
        val rows = { viewModel.menuState.value.items().map { it.menuItemType to it.subTitleOrTitle() } }
        graph.awaitUntil { rows().toMap()[MenuItemType.CyleZo] == "25 €" }
        assertEquals(MenuItemType.Map, rows().first().first)
        assertEquals("Ona P", rows().toMap()[MenuItemType.MyAccount])
        assertEquals("120", rows().toMap()[MenuItemType.EgoPoints])
        assertEquals("Help", rows().toMap()[MenuItemType.Help])
        assertEquals(MenuItemType.Language, rows().last().first)

        val events = mutableListOf<MenuScreen>()
        viewModel.eventFlow.observeForever { events += it }
        viewModel.onMenuItemClick(viewModel.menuState.value.items().single { it.menuItemType == MenuItemType.Help })
        assertSame(MenuScreen.OpenHelpScreen.INSTANCE, events.single())

        a.settings.clearAuthData()
        graph.awaitUntil { rows().any { it.first == MenuItemType.Login } }
        assertEquals("Log in", rows().toMap()[MenuItemType.Login])
        assertEquals(null, rows().toMap()[MenuItemType.MyAccount])
    }

    private fun MenuItem2.subTitleOrTitle() = when (this) {
        is MenuItem2.SubTitleItem -> subTitle
        is MenuItem2.SingleTitleItem -> title
    }
}

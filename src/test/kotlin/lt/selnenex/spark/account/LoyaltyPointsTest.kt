package lt.selnenex.spark.account

import androidx.lifecycle.ViewModelProvider
import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.ego.presentation.EgoPointsFragment
import lt.selnenex.spark.features.menu.ego.presentation.LoyaltyPrizesViewModel
import lt.selnenex.spark.features.menu.main.presentation.MenuItemType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Loyalty points (from the menu): 120 points, prizes of 100 and 500 points, both shown: the 500 one cannot be chosen;
 * buying the 100 one leaves 20 points (on the server too) and congratulates.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone-sized window, room for both prizes
class LoyaltyPointsTest {

    private val host = AccountHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun affordablePrizeIsBought() {
        host.openMenu()
        host.tapMenu(MenuItemType.EgoPoints)
        val screen = host.awaitScreen<EgoPointsFragment>()
        val viewModel = ViewModelProvider(screen)[LoyaltyPrizesViewModel::class.java]
        // Both prizes show in the list.
        host.settleUntil { viewModel.currentValue?.inProgress == false && host.viewTexts(screen.requireView()).containsAll(listOf("5 € voucher", "30 € voucher")) }
        assertEquals(listOf(100.0 to true, 500.0 to false), viewModel.currentValue!!.loyaltyPrizeItems.map { it.loyaltyPrize.price to it.enabled })

        host.tapView("5 € voucher")
        host.button(screen.requireView())!!.performClick()
        host.settleUntil { host.dialogTexts().contains(host.string(R.string.ego_points_congratulations)) }
        assertEquals(20, host.user()!!.get("loyaltyPoints").asInt)
        assertEquals(20, viewModel.currentValue!!.loyaltyInfo!!.points)
    }
}

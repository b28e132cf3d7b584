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

/**
 * A13 (menu, points): 120 points, prizes of 100 and 500 points: the 500 one cannot be chosen;
 * buying the 100 one leaves 20 points (on the server too) and congratulates.
 */
@RunWith(RobolectricTestRunner::class)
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
        host.settleUntil { viewModel.currentValue?.inProgress == false && host.listRows(screen).size == 2 }
        assertEquals(listOf(100.0 to true, 500.0 to false), viewModel.currentValue!!.loyaltyPrizeItems.map { it.loyaltyPrize.price to it.enabled })

        host.listRows(screen)[0].performClick()
        host.button(screen.requireView())!!.performClick()
        host.settleUntil { host.dialogTexts().contains(host.string(R.string.ego_points_congratulations)) }
        assertEquals(20, host.user()!!.get("loyaltyPoints").asInt)
        assertEquals(20, viewModel.currentValue!!.loyaltyInfo!!.points)
    }
}

package lt.selnenex.spark.account

import app.loyalty2.EgoPointsCodeUseCase
import app.loyalty2.GetLoyaltyInfoUseCase
import kotlinx.coroutines.Dispatchers
import local.LocalLoyaltyInfoDataSource
import loyalty.data.LoyaltyInfoRepository
import loyalty.mapping.LoyaltyMapper
import lt.selnenex.spark.features.menu.ego.presentation.EgoPointsAction
import lt.selnenex.spark.features.menu.ego.presentation.LoyaltyPrizesViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A13: 120 points, prizes of 100 and 500 points: the 500 one cannot be chosen; buying the 100 one
 * leaves 20 points (on the server too) and reports the coupon.
 */
@RunWith(RobolectricTestRunner::class)
class LoyaltyPointsTest {

    private val graph = AccountGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun affordablePrizeIsBought() {
        val a = graph.api
        val repository = LoyaltyInfoRepository(a.api, LoyaltyMapper(), LocalLoyaltyInfoDataSource())
        val viewModel = LoyaltyPrizesViewModel(
            GetLoyaltyInfoUseCase(a.analytics, a.resources, Dispatchers.IO, a.settings, repository),
            EgoPointsCodeUseCase(a.analytics, a.resources, Dispatchers.IO, repository),
            a.resources, a.analytics,
        )
        val events = mutableListOf<EgoPointsAction>()
        viewModel.eventFlow.observeForever { events += it }
        graph.awaitUntil { viewModel.currentValue?.inProgress == false }

        val items = viewModel.currentValue!!.loyaltyPrizeItems
        assertEquals(listOf(100.0 to true, 500.0 to false), items.map { it.loyaltyPrize.price to it.enabled })

        viewModel.onPrizeSelected(items[0].loyaltyPrize)
        viewModel.purchaseSelectedPrize()
        graph.awaitUntil { events.isNotEmpty() }

        assertEquals(EgoPointsAction.ShowSuccessfullyPurchasedPrizeDialog(lt.selnenex.spark.R.string.ego_successfully_purchased_prize_coupon), events.single())
        assertEquals(20, viewModel.currentValue!!.loyaltyInfo!!.points)
        assertEquals(20, graph.user()!!.get("loyaltyPoints").asInt)
    }
}

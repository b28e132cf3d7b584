/*
 * Launches the app on a promo deep link, waits for the promo fragment inside the main nav host,
 * and checks its title, subtitle and button texts. It then clicks the button and checks that the
 * nav controller returns to the map.
 */
package lt.selnenex.spark.payment

import androidx.navigation.fragment.NavHostFragment
import app.binding2.ItemCardBinding2
import lt.selnenex.spark.R
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.function.creditcard.DeepLinkPromoFragment
import lt.selnenex.spark.start.StartHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A deeplink/promo link shows that promotion over the map; its button closes it to the map. */
@RunWith(RobolectricTestRunner::class)
class PromoLinkTest {

    @Test
    fun promoFromLinkShownThenClosedToTheMap() {
        val host = StartHost()
        val activity = host.launch("https://spark.example/deeplink/promo?id=spring").get()
        // The promo fragment appears only once the launch settles, so the test polls until its
        // view exists before binding to it.
        host.settleUntil { promo(activity)?.view != null }
        val card = ItemCardBinding2.bind(promo(activity)!!.requireView())
        assertEquals(listOf("Spring rides", "Flex free for a month.", "Close"),
            listOf(card.titleText.text, card.subtitleText.text, card.actionButton.text).map { it.toString() })

        card.actionButton.performClick()
        host.settleUntil { promo(activity) == null }
        assertEquals(R.id.mapFragment, activity.mainNavController.currentDestination?.id)
    }

    /**
     * Searches only the main nav host's child fragments and returns null once the promo is popped,
     * which the closing wait relies on.
     */
    private fun promo(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment)
            .childFragmentManager.fragments.firstOrNull { it is DeepLinkPromoFragment }
}

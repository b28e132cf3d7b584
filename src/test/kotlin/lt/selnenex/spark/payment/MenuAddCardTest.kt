package lt.selnenex.spark.payment

import androidx.lifecycle.ViewModelProvider
import app.addcard.AddCreditCardViewModel
import app.binding2.ContentListBinding
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.R
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.function.creditcard.CreditCardsFragment
import lt.selnenex.spark.function.creditcard.MenuAddCreditCardFragment
import lt.selnenex.spark.help.HelpGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** C1 from the menu: Mia's saved cards (C2) end in the add-card row, whose form saves 4242 and returns to the list. */
@RunWith(RobolectricTestRunner::class)
class MenuAddCardTest {

    private val graph = HelpGraph("mia@spark.test", "Member1!")

    @After
    fun tearDown() = graph.stop()

    @Test
    fun addCardRowOpensTheFormThatSavesTheCard() {
        System.setProperty("spark.adyenPubKey.Production", graph.api.server.state().get("adyenPubKey").asString)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.mainNavController.navigate(R.id.creditCardsFragment)
        fun screen() = activity.rootNavHost.childFragmentManager.fragments.last()
        graph.awaitUntil { (screen() as? CreditCardsFragment)?.view?.let { ContentListBinding.bind(it).recyclerList.adapter?.itemCount } == 3 }
        graph.rows(ContentListBinding.bind(screen().requireView()).recyclerList).last().performClick()

        graph.awaitUntil { screen() is MenuAddCreditCardFragment }
        val form = ViewModelProvider(screen())[AddCreditCardViewModel::class.java]
        form.setCardHolderName("Mia Member")
        form.setCardNumberDigits("4242424242424242")
        form.setExpiry("0330")
        form.setCvv("737")
        form.submitCard()
        graph.awaitUntil { screen() is CreditCardsFragment }
        assertEquals(listOf("1111", "4444", "4242"), runBlocking { graph.api.api.fetchProfile() }.cards.map { it.digits })
    }
}

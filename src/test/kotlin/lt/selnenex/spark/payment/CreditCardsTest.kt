/*
 * Opens the saved-cards screen through a deep link under Robolectric, waits until its list holds
 * three items, then reads the text of the first two rows.
 */
package lt.selnenex.spark.payment

import app.binding2.ContentListBinding
import app.binding2.ImageRadioRowBinding
import lt.selnenex.spark.function.creditcard.CreditCardsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Mia (cards 1111 and 4444) opens her saved cards from a paymentcards link: both are listed, then the add-card row. */
@RunWith(RobolectricTestRunner::class)
class CreditCardsTest {

    private val app = BillingHost("mia@spark.test")

    @After
    fun tearDown() = app.stop()

    @Test
    fun savedCardsAreListed() {
        app.open("https://spark.example/deeplink/open?screen=paymentcards")
        // Three items means the two cards plus the add-card row; every step is null-safe because
        // the fragment and its view may not exist until navigation settles.
        app.settle { app.screen<CreditCardsFragment>()?.view?.let { ContentListBinding.bind(it).recyclerList.adapter?.itemCount } == 3 }
        val rows = app.rows(ContentListBinding.bind(app.screen<CreditCardsFragment>()!!.requireView()).recyclerList)
        assertEquals(listOf("**** 1111", "**** 4444"), rows.take(2).map { ImageRadioRowBinding.bind(it).valueText.text.toString() })
    }
}

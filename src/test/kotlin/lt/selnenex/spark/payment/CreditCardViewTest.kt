package lt.selnenex.spark.payment

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.binding2.ContentListBinding
import app.binding2.FormScreenBinding
import lt.selnenex.spark.R
import lt.selnenex.spark.function.creditcard.CreditCardViewFragment
import lt.selnenex.spark.function.creditcard.CreditCardsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Mia (cards 1111 and 4444) opens 4444 from her saved cards and deletes it after confirming;
 * the server and the list keep 1111 only, and deleting that last card is refused with a message.
 */
@RunWith(RobolectricTestRunner::class)
class CreditCardViewTest {

    private val app = BillingHost("mia@spark.test")

    @After
    fun tearDown() = app.stop()

    private fun cards() = app.screen<CreditCardsFragment>()?.takeIf { it.isResumed }?.view?.let { ContentListBinding.bind(it).recyclerList }

    /** Taps the card's row in the list, then Delete on the card's screen. */
    private fun delete(row: Int): AlertDialog {
        app.rows(cards()!!)[row].performClick()
        app.settle { app.screen<CreditCardViewFragment>()?.view != null }
        FormScreenBinding.bind(app.screen<CreditCardViewFragment>()!!.requireView()).submitButton.performClick()
        app.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun cardIsDeletedThenTheLastOneIsKept() {
        app.open("https://spark.example/deeplink/open?screen=paymentcards")
        app.settle { cards()?.adapter?.itemCount == 3 }

        delete(1).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.settle { cards()?.adapter?.itemCount == 2 }
        assertEquals(listOf("m1"), app.profile("1005").getAsJsonArray("cards").map { it.asJsonObject.get("id").asString })

        val refusal = delete(0)
        assertEquals(app.string(R.string.cannot_delete_last_credit_card_title), refusal.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        assertEquals(1, app.profile("1005").getAsJsonArray("cards").size())
    }
}

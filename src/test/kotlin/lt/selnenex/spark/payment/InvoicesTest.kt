package lt.selnenex.spark.payment

import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.myaccount.invoices.presentation.InvoicesFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Gus's 25 invoices come in pages of 20 and 5 (the next page loads when the last row shows);
 * tapping one opens its PDF in the document viewer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class InvoicesTest {

    private val app = BillingHost("gus@spark.test")

    @After
    fun tearDown() = app.stop()

    private fun invoices() = app.screen<InvoicesFragment>()

    @Test
    fun invoicesPageAndOneOpens() {
        // Opened as My account opens it.
        app.nav.navigate(R.id.invoicesFragment)
        app.await(::invoices) { app.shown(invoices()).count { it == "Gold" } == 25 }
        assertTrue(app.server.requests().toString(), app.server.requests().count { "v2/invoices/20/" in it } >= 2)

        app.tap(::invoices, "Gold")
        app.settle { app.nav.currentDestination?.id == R.id.viewDocumentFragment }
        val url = app.nav.currentBackStackEntry!!.arguments!!.getString("url")!!
        assertTrue(url, url.startsWith(app.server.baseUrl()) && url.endsWith("/download"))
    }
}

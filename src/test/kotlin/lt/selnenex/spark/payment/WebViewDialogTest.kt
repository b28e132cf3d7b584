package lt.selnenex.spark.payment

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import kotlinx.coroutines.runBlocking
import java.net.URL
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.mymembership.MyMembershipFragment
import lt.selnenex.spark.features.obtetia.main.presentation.ObteTiaFragment
import lt.selnenex.spark.features.obtetia.main.presentation.ObteTiaViewModel
import lt.selnenex.spark.features.webviewdialog.WebViewDialogFragment
import lt.selnenex.spark.shared.data.api.model.HelpData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * X1: signed in, Mia opens a plan's terms from My membership. Gold's terms, a page of the app's
 * own server, load with her auth header (the server greets her by name); a `.pdf` link is handed
 * to another app. Recharged's terms, on another site, get no header, and a mail link opens a mail app.
 * A car's rates open the MaaS FAQ at its address.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class WebViewDialogTest {

    private val app = BillingHost("mia@spark.test")

    @After
    fun tearDown() = app.stop()

    /** Taps the terms of the plan on My membership; the page opens in the web view dialog. */
    private fun openTerms(plan: String, planId: Long): WebView {
        app.open("https://spark.example/deeplink/open?screen=mymembership")
        app.await({ app.screen<MyMembershipFragment>() }) { plan in app.shown(app.screen<MyMembershipFragment>()) }
        app.tapTerms(planId)
        app.settle { app.screen<WebViewDialogFragment>()?.dialog?.findViewById<WebView>(R.id.webViewProgress) != null }
        val webView = app.screen<WebViewDialogFragment>()!!.dialog!!.findViewById<WebView>(R.id.webViewProgress)
        app.settle { shadowOf(webView).lastLoadedUrl != null }
        return webView
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun termsLoadSignedInAndPdfGoesOut() {
        val terms = app.server.baseUrl() + "pages/gold-terms"
        val webView = openTerms("Gold", 2)
        assertEquals(terms, shadowOf(webView).lastLoadedUrl)
        val header = shadowOf(webView).lastAdditionalHttpHeaders["Authorization"]!!
        val page = (URL(terms).openConnection() as HttpURLConnection).apply { setRequestProperty("Authorization", header) }
        assertTrue(page.inputStream.bufferedReader().readText().contains("Hello, Mia"))

        val client = shadowOf(webView).webViewClient
        assertFalse(client.shouldOverrideUrlLoading(webView, request(app.server.baseUrl() + "pages/faq")))
        assertTrue(client.shouldOverrideUrlLoading(webView, request("$terms.pdf")))
        val chooser = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_VIEW, "application/pdf", "$terms.pdf"), listOf(view.action, view.type, view.dataString))
    }

    @Test
    fun otherSitesGetNoAuthHeaderAndMailLinksGoToMail() {
        val webView = openTerms("Recharged", 11)
        assertEquals("https://chargehub.example/lt/membership", shadowOf(webView).lastLoadedUrl)
        assertNull(shadowOf(webView).lastAdditionalHttpHeaders?.get("Authorization"))

        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request("mailto:help@spark.test")))
        val mail = shadowOf(app.activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(listOf("help@spark.test"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    /** The MaaS FAQ of a car's rates (M6) loads its address. */
    @Test
    fun maasFaqFromTheRatesLoadsItsAddress() {
        val faq = "https://help.chargehub.example/faq/maas"
        app.server.state().getAsJsonObject("helpData").add("maasFaqUrl", JsonParser.parseString("""{"title": "MaaS plans", "url": "$faq"}"""))
        app.settle { app.host.map.googleMap?.markers?.any { it.title == "ABC123" } == true }
        // Refreshed as the next sign-in sync reads it, until no earlier load answers with the old data.
        val help = app.activity.helpDataRepository
        app.settle { runBlocking { help.getHelpData()?.maasFaqUrl ?: help.refreshHelpData()?.maasFaqUrl } != null }
        app.host.map.googleMap!!.clickMarker(app.host.marker("ABC123"))
        app.host.tapCarRate("Long rate")
        // The rates shown: the help data, loaded alongside them from the app's cache, is at hand.
        app.await({ app.screen<ObteTiaFragment>() }) { "3 days" in app.shown(app.screen<ObteTiaFragment>()) }
        // The rates' MaaS hint is a span of a ClickableText (see tapTerms): this is the handler it calls,
        // once the screen holds the help data it reads (loaded after the rates).
        val rates = ViewModelProvider(app.screen<ObteTiaFragment>()!!)[ObteTiaViewModel::class.java]
        val helpData = ObteTiaViewModel::class.java.getDeclaredField("helpData").apply { isAccessible = true }
        app.settle { (helpData.get(rates) as HelpData?)?.maasFaqUrl != null }
        rates.onMaasFaqClicked()
        fun webView() = app.screen<WebViewDialogFragment>()?.dialog?.findViewById<WebView>(R.id.webViewProgress)
        app.settle { webView()?.let { shadowOf(it).lastLoadedUrl } != null }
        assertEquals(faq, shadowOf(webView()).lastLoadedUrl)
    }
}

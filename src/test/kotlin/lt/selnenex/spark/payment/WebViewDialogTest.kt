package lt.selnenex.spark.payment

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.mymembership.MyMembershipFragment
import lt.selnenex.spark.features.obtetia.main.presentation.ObteTiaFragment
import lt.selnenex.spark.features.webviewdialog.WebViewDialogFragment
import lt.selnenex.spark.composeRoot
import lt.selnenex.spark.tapTextAt
import stubserver.ApiStubServer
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
import org.robolectric.shadows.ShadowDialog

/**
 * Signed in, Mia opens a plan's terms from My membership. Gold's terms, a page of the app's
 * own server, load with her auth header (the server greets her by name); a `.pdf` link is handed
 * to another app. Recharged's terms, on another site, get no header, and a mail link opens a mail app.
 * A MaaS member's car rates open the MaaS FAQ at its address from their hint's link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class WebViewDialogTest {

    /** Changes to the stand-in's data before the app starts. */
    private var before: (ApiStubServer) -> Unit = {}
    private val app by lazy { BillingHost("mia@spark.test", before = before) }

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
        val view = shadowOf(app.activity).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "application/pdf", "$terms.pdf"), listOf(view.action, view.type, view.dataString))
    }

    @Test
    fun otherSitesGetNoAuthHeaderAndMailLinksGoToMail() {
        val webView = openTerms("Recharged", 11)
        assertEquals("https://chargehub.example/lt/membership", shadowOf(webView).lastLoadedUrl)
        assertNull(shadowOf(webView).lastAdditionalHttpHeaders?.get("Authorization"))

        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request("mailto:help@spark.test")))
        val mail = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(listOf("help@spark.test"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // With no mail app on the device (only the system chooser), the link shows the no-app error dialog.
        shadowOf(app.activity.application).checkActivities(true)
        shadowOf(app.activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "android"; name = "ChooserActivity" } })
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request("mailto:help@spark.test")))
        assertEquals(app.string(R.string.choose_app_to_download_failed_message),
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString())
    }

    /**
     * The MaaS FAQ of a car's rates loads its address: Mia holds an active MaaS plan and the seeded help
     * data has the FAQ; the rates opened from the car's per-minute row (with the plan) show the
     * MaaS hint, and a tap on its link word opens the FAQ.
     */
    @Test
    fun maasFaqFromTheRatesLoadsItsAddress() {
        val faq = "https://help.chargehub.example/faq/maas"
        before = { server ->
            server.list("membershipPlans").add(JsonParser.parseString("""{"id": 21, "type": "Maas", "title": "MaaS", "termsUrl": "", "currency": "€", "exclusiveCar": false,
                "benefits": [], "prices": [], "style": null, "exceptionsApply": false}"""))
            server.find("users", "id", "1005").getAsJsonObject("profile").add("userMembershipPlan", JsonParser.parseString("""{"id": 21, "title": "MaaS",
                "status": "Active", "paymentValidTo": 1893456000, "paymentPlan": "Monthly", "hasPendingPayment": false, "nextPlan": null, "exclusiveCar": false}"""))
        }
        app.settle { app.host.map.googleMap?.markers?.any { it.title == "ABC123" } == true }
        // The car's sheet builds its rates from the plan and its limits the app holds when the car is tapped.
        app.settle { app.host.map.carRateViewModel.uiState.value.run { isPlanActive && membershipLimits != null } }
        app.host.map.googleMap!!.clickMarker(app.host.marker("ABC123"))
        app.host.tapCarRate(app.string(R.string.membership_rate_minutes_discount_label))
        val hint = app.string(R.string.car_rates_maas_hint, app.string(R.string.maas))
        app.await({ app.screen<ObteTiaFragment>() }) { hint in app.shown(app.screen<ObteTiaFragment>()) }
        tapTextAt(composeRoot(app.screen<ObteTiaFragment>()!!.requireView())!!.view, app.nodes(app.screen<ObteTiaFragment>()).first { it.first == hint }.second, hint.indexOf(app.string(R.string.maas)))
        fun webView() = app.screen<WebViewDialogFragment>()?.dialog?.findViewById<WebView>(R.id.webViewProgress)
        app.await({ app.screen<ObteTiaFragment>() }) { webView()?.let { shadowOf(it).lastLoadedUrl } != null }
        assertEquals(faq, shadowOf(webView()).lastLoadedUrl)
    }
}

package lt.selnenex.spark.payment

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import lt.selnenex.spark.R
import lt.selnenex.spark.function.general.WebViewFragmentArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The in-app page, as help and trips open it: signed in, the FAQ page on the app's own server
 * loads with the user's auth header; a `.pdf` link goes to another app, other links stay inside.
 */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {

    private val app = BillingHost("mia@spark.test")

    @After
    fun tearDown() = app.stop()

    @Test
    fun ownPageLoadsSignedInAndPdfGoesOut() {
        val faq = app.server.baseUrl() + "pages/faq"
        // Opened as the help screen opens a FAQ entry.
        app.nav.navigate(R.id.webViewFragment, WebViewFragmentArgs(title = "FAQ", url = faq).toBundle())
        app.settle { app.nav.currentDestination?.id == R.id.webViewFragment && app.screens.primaryNavigationFragment?.view != null }
        val screen = app.screens.primaryNavigationFragment!!

        val webView = screen.requireView().findViewById<WebView>(R.id.webPageWebView)
        assertEquals(faq, shadowOf(webView).lastLoadedUrl)
        assertNotNull(shadowOf(webView).lastAdditionalHttpHeaders["Authorization"])
        val client = shadowOf(webView).webViewClient
        assertFalse(client.shouldOverrideUrlLoading(webView, request(app.server.baseUrl() + "pages/terms")))
        assertTrue(client.shouldOverrideUrlLoading(webView, request("$faq.pdf")))
        val view = shadowOf(app.activity).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "application/pdf", "$faq.pdf"), listOf(view.action, view.type, view.dataString))
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}

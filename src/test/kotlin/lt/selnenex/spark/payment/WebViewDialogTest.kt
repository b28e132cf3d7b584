package lt.selnenex.spark.payment

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.SparkApp
import lt.selnenex.spark.di.DiHostActivity
import lt.selnenex.spark.features.webviewdialog.WebViewDialogFragment
import lt.selnenex.spark.features.webviewdialog.WebViewDialogFragmentArgs
import lt.selnenex.spark.login.ApiGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * X1: signed in, the plan terms page on the app's own server loads with the user's auth header
 * (the server greets her by name); a `.pdf` link is handed to another app; other sites get no
 * header, and a mail link opens a mail app.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewDialogTest {

    private val api = ApiGraph()
    private val app = RuntimeEnvironment.getApplication() as SparkApp

    @After
    fun tearDown() = api.stop()

    private fun open(url: String): Pair<DiHostActivity, WebView> {
        runBlocking { app.appSettingsRepository.saveAuthResponse(api.auth.loginWithCredentials("mia@spark.test", "Member1!").session) }
        val activity = Robolectric.buildActivity(DiHostActivity::class.java).setup().get()
        val fragment = WebViewDialogFragment().apply { arguments = WebViewDialogFragmentArgs("Terms", url).toBundle() }
        fragment.show(activity.supportFragmentManager, "web")
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return activity to fragment.dialog!!.findViewById<WebView>(lt.selnenex.spark.R.id.webViewProgress)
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
        val terms = api.server.baseUrl() + "pages/membership-terms"
        val (activity, webView) = open(terms)
        assertEquals(terms, shadowOf(webView).getLastLoadedUrl())
        val header = shadowOf(webView).lastAdditionalHttpHeaders["Authorization"]!!
        val page = (URL(terms).openConnection() as HttpURLConnection).apply { setRequestProperty("Authorization", header) }
        assertTrue(page.inputStream.bufferedReader().readText().contains("Hello, Mia"))

        val client = shadowOf(webView).webViewClient
        assertFalse(client.shouldOverrideUrlLoading(webView, request(api.server.baseUrl() + "pages/faq")))
        assertTrue(client.shouldOverrideUrlLoading(webView, request("$terms.pdf")))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW to "application/pdf", view.action to view.type)
        assertEquals("$terms.pdf", view.dataString)
    }

    @Test
    fun otherSitesGetNoAuthHeaderAndMailLinksGoToMail() {
        val (activity, webView) = open("https://example.org/terms")
        assertEquals("https://example.org/terms", shadowOf(webView).getLastLoadedUrl())
        assertNull(shadowOf(webView).lastAdditionalHttpHeaders?.get("Authorization"))

        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request("mailto:help@spark.test")))
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(listOf("help@spark.test"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }
}

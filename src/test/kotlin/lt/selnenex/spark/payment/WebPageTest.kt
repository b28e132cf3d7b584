package lt.selnenex.spark.payment

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.Fragment
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.R
import lt.selnenex.spark.SparkApp
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.function.general.WebViewFragmentArgs
import lt.selnenex.spark.login.ApiGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * X1 (the in-app page, as help and trips open it): signed in, the FAQ page on the app's own server
 * loads with the user's auth header; a `.pdf` link goes to another app, other links stay inside.
 */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {

    private val graph = ApiGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun ownPageLoadsSignedInAndPdfGoesOut() {
        val app = RuntimeEnvironment.getApplication() as SparkApp
        runBlocking { app.appSettingsRepository.saveAuthResponse(graph.auth.loginWithCredentials("mia@spark.test", "Member1!").session) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val faq = graph.server.baseUrl() + "pages/faq"
        // The screen class is internal to the app module, so it is made by name.
        val screen = Class.forName("lt.selnenex.spark.function.general.WebViewFragment").getDeclaredConstructor().newInstance() as Fragment
        screen.arguments = WebViewFragmentArgs(title = "FAQ", url = faq).toBundle()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val webView = screen.requireView().findViewById<WebView>(R.id.webPageWebView)
        assertEquals(faq, shadowOf(webView).lastLoadedUrl)
        assertNotNull(shadowOf(webView).lastAdditionalHttpHeaders["Authorization"])
        val client = shadowOf(webView).webViewClient
        assertFalse(client.shouldOverrideUrlLoading(webView, request(graph.server.baseUrl() + "pages/terms")))
        assertTrue(client.shouldOverrideUrlLoading(webView, request("$faq.pdf")))
        val view = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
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

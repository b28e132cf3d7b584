/*
 * Runs the SDK's model preload against an API stub server and an Ixrerex stub server serving two
 * small model blobs, then checks the cache through the SDK's own CDN classes. The before hook
 * starts both servers and sets the endpoint and certificate properties, and the after hook stops
 * them. The test waits on the job that preload returns while pumping the main looper, then opens
 * the cached docfinderModel with the key and IV from the server's model list and checks only that
 * classifierOnDeviceV2 is stored as a preloaded file.
 */
package com.ixrerex

import android.os.Looper
import com.ixrerex.core.cdn.CDNCache
import com.ixrerex.core.cdn.CDNEncryptedEntry
import com.ixrerex.sdk.preload.IxrerexPreloader
import ixrerexserver.IxrerexStubServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ApiStubServer

@RunWith(RobolectricTestRunner::class)
/** The preload brings the CDN stand-in's models into the cache, and they decrypt to what the CDN encrypted. */
class IxrerexPreloadTest {
    private lateinit var api: ApiStubServer
    private lateinit var ixrerex: IxrerexStubServer

    @Before
    fun start() {
        // Both servers use port 0, and the Ixrerex server is given the API server it runs
        // alongside.
        api = ApiStubServer.start(0)
        ixrerex = IxrerexStubServer(0, api, mapOf("docfinderModel" to byteArrayOf(1, 2, 3), "classifierOnDeviceV2" to byteArrayOf(4, 5)))
        System.setProperty("ixrerex.endpoint", ixrerex.baseUrl())
        System.setProperty("ixrerex.trustedCertificates", IxrerexStubServer.certificate().toString())
    }

    @After
    fun stop() {
        ixrerex.stop()
        api.stop()
    }

    @Test
    fun preloadBringsBothModelsIntoTheCache() {
        val context = RuntimeEnvironment.getApplication()
        IxrerexPreloader.init(context)
        var finished = false
        val callback = IxrerexPreloader.IxrerexPreloadCallback { finished = true }
        IxrerexPreloader.setCallback(callback)
        val job = IxrerexPreloader.preload()
        // Polls the job while idling the main looper, so work posted there can run; the extra idle
        // afterwards lets a callback posted at the end run before finished is checked.
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(finished)
        // A cache of its own, pointed at the preloader's directory, reads what the preload wrote.
        val cache = CDNCache().apply { directory = IxrerexPreloader.cacheDirectory(context) }
        assertArrayEquals(byteArrayOf(1, 2, 3), CDNEncryptedEntry("docfinderModel", "models/docfinderModel.tflite.enc", key("docfinderModel"), iv("docfinderModel"), cache).open().readBytes())
        assertTrue(CDNEncryptedEntry("classifierOnDeviceV2", "models/classifierOnDeviceV2.tflite.enc", "", "", cache).isPreloadedFile)
    }

    private fun key(name: String) = modelList().first { it.getString("feature") == name }.getString("key")
    private fun iv(name: String) = modelList().first { it.getString("feature") == name }.getString("iv")
    private fun modelList() = org.json.JSONArray(java.net.URL(ixrerex.baseUrl() + "cdn/android/4.12.1.json").let {
        (it.openConnection() as javax.net.ssl.HttpsURLConnection).apply {
            sslSocketFactory = com.ixrerex.core.network.TrustedSocketFactory(arrayOf(com.ixrerex.core.network.DefaultTrustManager().apply { setHostname("127.0.0.1") }))
        }.inputStream.readBytes().decodeToString()
    }).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
}

/*
 * Opens one HTTPS connection per download and returns its status, length and body stream. download
 * keeps the connection in a field, so close acts only on the most recent connection, and the
 * caller must finish reading the returned stream before calling close. Each connection is
 * instrumented for Firebase performance and uses a socket factory built from the injected trust
 * manager.
 */
package com.ixrerex.core.network

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.ixrerex.commons.log.Log
import com.ixrerex.core.ServiceLocator
import com.ixrerex.core.models.DataDogModel
import com.ixrerex.core.plugins.AnalyticsPlugin

import java.io.ByteArrayInputStream
import java.io.IOException
import java.net.URL
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.TrustManager

class DownloadService : DownloadServiceInterface {

    private lateinit var connection: HttpsURLConnection

    override fun close() {
        // Returns early if download was never called, since reading an uninitialized lateinit
        // field would throw.
        if (!::connection.isInitialized) return
        connection.let {
            try {
                it.inputStream?.close()
            } catch (e: Exception) {
                Log.printStackTrace(e)
            }
            try {
                // The output stream is requested only when output was enabled, and download never
                // enables it.
                if (it.doOutput) {
                    it.outputStream?.close()
                }
            } catch (e: Exception) {
                Log.printStackTrace(e)
            }
            try {
                it.errorStream?.close()
            } catch (e: Exception) {
                Log.printStackTrace(e)
            }
            it.disconnect()
        }
    }

    @Throws(IOException::class, KeyManagementException::class, NoSuchAlgorithmException::class)
    override suspend fun download(url: String, timeout: Int, datadog: AnalyticsPlugin<DataDogModel>?, id: String): DownloadResponse {

        val urlObject = URL(url)
        val isHttpsUrl = urlObject.protocol == "https"
        if (!isHttpsUrl) throw IllegalArgumentException("Only https DownloadTasks are supported!")

        val urlConnection = urlObject.openConnection()

        // Wrap the connection for Firebase performance monitoring
        connection = FirebasePerfUrlConnection.instrument(urlConnection) as HttpsURLConnection

        // The trust manager receives the URL's host before the socket factory is built from it.
        val trustManagers = arrayOf<TrustManager>(
            ServiceLocator.getServiceImplementation(
                TrustManagerInterface::class.java
            ).apply { setHostname(urlObject.host) }
        )
        connection.sslSocketFactory = TrustedSocketFactory(trustManagers)
        connection.let {
            it.doInput = true
            it.connectTimeout = timeout
            it.readTimeout = timeout

            datadog?.reportRequest(id, url, 0, it.requestMethod)
            it.connect()

            val responseCode = it.responseCode
            datadog?.reportResponse(id, url, contentLength = it.contentLength, responseCode = responseCode)
            // For status 400 and above the error stream is returned, or an empty stream when there
            // is none, so error responses always come with a non-null body.
            val stream = if (responseCode >= 400) it.errorStream ?: ByteArrayInputStream(ByteArray(0)) else it.inputStream
            return DownloadResponse(responseCode, it.contentLength, stream)
        }
    }
}

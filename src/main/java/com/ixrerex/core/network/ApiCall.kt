package com.ixrerex.core.network

import com.ixrerex.core.ServiceLocator
import com.ixrerex.core.models.ApiCallDataModel
import java.io.IOException
import java.io.OutputStream
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.TrustManager

/**
 * A POST to the SDK's backend over https, trusting what [TrustManagerInterface] trusts: the body
 * is prepared (its length), then written; a 200 response's body goes to the data model.
 */
abstract class ApiCall(
    val apiCallSettings: ApiCallSettings,
    val apiCallDataModel: ApiCallDataModel<*>,
) {
    open val contentType: String = "application/json"

    /** Builds the body; returns its length in bytes. */
    abstract fun prepareRequest(): Int

    abstract fun fillRequest(outputStream: OutputStream)

    /** Runs the call on the calling thread; throws on failure or any status other than 200. */
    fun execute() {
        val url = URL(apiCallSettings.url)
        if (url.protocol != "https") throw IllegalArgumentException("Only https is supported")
        val connection = url.openConnection() as HttpsURLConnection
        val trustManager = ServiceLocator.getServiceImplementation(TrustManagerInterface::class.java).apply { setHostname(url.host) }
        connection.sslSocketFactory = TrustedSocketFactory(arrayOf<TrustManager>(trustManager))
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", contentType)
            apiCallSettings.authorization?.let { connection.setRequestProperty("Authorization", it) }
            connection.setFixedLengthStreamingMode(prepareRequest())
            connection.outputStream.use { fillRequest(it) }
            val code = connection.responseCode
            if (code != 200) throw IOException("HTTP $code for ${url.path}")
            apiCallDataModel.parse(connection.inputStream.use { it.readBytes().decodeToString() })
        } finally {
            connection.disconnect()
        }
    }
}

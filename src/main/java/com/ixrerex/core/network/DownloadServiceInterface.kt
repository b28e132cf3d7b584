/*
 * Declares the injected download service: download opens a request and returns its response, and
 * close releases the connection that download opened.
 */
package com.ixrerex.core.network

import com.ixrerex.core.Injected
import com.ixrerex.core.models.DataDogModel
import com.ixrerex.core.plugins.AnalyticsPlugin

import java.io.IOException
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException

@Injected
interface DownloadServiceInterface {
    @Throws(IOException::class, KeyManagementException::class, NoSuchAlgorithmException::class)
    suspend fun download(
        url: String,
        timeout: Int,
        datadog: AnalyticsPlugin<DataDogModel>?,
        id: String
    ): DownloadResponse

    fun close()

}

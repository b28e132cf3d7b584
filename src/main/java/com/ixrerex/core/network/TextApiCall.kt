/*
 * Turns the subclass's getRequest text into the request body, logs it and returns its size;
 * prepareRequest must run before fillRequest, which writes whatever requestBody then holds.
 */
package com.ixrerex.core.network

import com.ixrerex.commons.log.LogUtils
import com.ixrerex.core.models.ApiCallDataModel
import java.io.OutputStream

abstract class TextApiCall(
    apiCallSettings: ApiCallSettings,
    apiCallDataModel: ApiCallDataModel<*>
) : ApiCall(apiCallSettings, apiCallDataModel) {

    @JvmField
    var requestBody: String = ""

    override fun prepareRequest(): Int {
        requestBody = getRequest()
        LogUtils.logServerRequest(this::class.java.simpleName, requestBody)
        // Counts UTF-8 bytes rather than characters, so "é" adds 2, matching what fillRequest
        // writes.
        return requestBody.toByteArray().size
    }

    override fun fillRequest(outputStream: OutputStream) {
        outputStream.write(requestBody.toByteArray())
    }

    abstract fun getRequest(): String
}

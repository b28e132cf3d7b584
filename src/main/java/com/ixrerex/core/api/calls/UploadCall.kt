package com.ixrerex.core.api.calls

import com.ixrerex.core.models.ApiCallDataModel
import com.ixrerex.core.network.ApiCall
import com.ixrerex.core.network.ApiCallSettings
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.util.UUID

/**
 * The upload call: a multipart body of the parts added with their headers, closed by the final
 * boundary.
 */
class UploadCall(
    apiCallSettings: ApiCallSettings,
    apiCallDataModel: ApiCallDataModel<*>,
    val boundary: String = UUID.randomUUID().toString(),
) : ApiCall(apiCallSettings, apiCallDataModel) {
    private val parts = ByteArrayOutputStream()
    private var body = ByteArray(0)

    override val contentType: String
        get() = "multipart/form-data; boundary=$boundary"

    /** Adds a part: data is a String (sent as UTF-8) or a ByteArray, of which length bytes go (-1: all). */
    fun addPart(headers: Array<String>, data: Any, length: Int) {
        val bytes = when (data) {
            is ByteArray -> data
            else -> data.toString().toByteArray()
        }
        parts.write("--$boundary\r\n${headers.joinToString("\r\n")}\r\n\r\n".toByteArray())
        parts.write(bytes, 0, if (length < 0) bytes.size else length)
        parts.write("\r\n".toByteArray())
    }

    override fun prepareRequest(): Int {
        body = parts.toByteArray() + "--$boundary--\r\n".toByteArray()
        return body.size
    }

    override fun fillRequest(outputStream: OutputStream) {
        outputStream.write(body)
    }
}

package com.ixrerex.core.api.calls

import java.io.ByteArrayOutputStream
import java.util.UUID

/**
 * The multipart body of an upload call: each part added with its headers, closed by the final
 * boundary in [body].
 */
class UploadCall(val boundary: String = UUID.randomUUID().toString()) {
    private val parts = ByteArrayOutputStream()

    val contentType: String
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

    fun body(): ByteArray = parts.toByteArray() + "--$boundary--\r\n".toByteArray()
}

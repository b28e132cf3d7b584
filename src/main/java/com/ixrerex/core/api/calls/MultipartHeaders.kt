package com.ixrerex.core.api.calls

/**
 * Helpers for building HTTP multipart headers for a specific part.
 */
object MultipartHeaders {
    fun buildPartHeaders(partName: String, length: Int, contentType: String): Array<String> =
        arrayOf(
            "Content-Disposition: form-data; name=\"$partName\"",
            "Content-Type: $contentType",
            "Content-Length: $length"
        )
}

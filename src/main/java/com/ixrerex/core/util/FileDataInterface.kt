package com.ixrerex.core.util

/**
 * A file the SDK wrote (a captured image, a picked document): where it is, its type, and when it
 * was taken; clear deletes it.
 */
interface FileDataInterface {
    var path: String
    var mimeType: String
    var fileType: String
    var timestamp: Long?
    val fileName: String
    val hasPath: Boolean

    fun clear()
}

/*
 * Holds a file's path, MIME type, file type and optional timestamp, and derives the file name and
 * the hasPath flag from the path. clear deletes the file on disk before it resets every field.
 */
package com.ixrerex.core.util

import java.io.File
import java.io.Serializable

/**
 * Unified class to provide easy access and encapsulation to all file related objects.
 */

open class FileData : FileDataInterface, Serializable {
    override var path :String = ""
    override var mimeType :String = ""
    override var fileType :String = ""

    override var timestamp : Long? = null

    override val fileName: String
        get() = path.substringAfterLast("/")

    override val hasPath :Boolean
        get() = path.isNotEmpty()

    override fun clear() {
        if (hasPath) {
            File(path).delete()
        }

        path = ""
        mimeType = ""
        fileType = ""
        timestamp = null
    }
}

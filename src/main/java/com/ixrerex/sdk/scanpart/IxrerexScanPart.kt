package com.ixrerex.sdk.scanpart

import com.ixrerex.sdk.enums.IxrerexScanMode

/**
 * The credential part being captured now ([part], e.g. "DIGITAL"); a part that takes a file
 * accepts [mimeTypes] and hands the file's content to [onFile].
 */
class IxrerexScanPart(val part: String, val mimeTypes: List<String>, private val onFile: (ByteArray) -> Unit) {
    /** How the part is captured. */
    var scanMode: IxrerexScanMode = IxrerexScanMode.FILE

    fun addFile(data: ByteArray) = onFile(data)
}

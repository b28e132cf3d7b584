package com.ixrerex.sdk.views

import android.os.ParcelFileDescriptor
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import java.io.FileInputStream

/**
 * Attaches a picked file to a scan part: setting [fileDescriptor] reads the whole file at once
 * (the caller may close the descriptor right after) and hands it to the attached part.
 */
class IxrerexFileAttacher {

    /** The accepted [mimeTypes] and, when there is one, a [url] explaining the requirements. */
    data class Requirements(val mimeTypes: List<String>, val url: String? = null)

    private var scanPart: IxrerexScanPart? = null

    var requirements = Requirements(emptyList())
        private set

    fun attach(scanPart: IxrerexScanPart) {
        this.scanPart = scanPart
        requirements = Requirements(scanPart.mimeTypes)
    }

    var fileDescriptor: ParcelFileDescriptor? = null
        set(value) {
            field = value
            value?.let { scanPart?.addFile(FileInputStream(it.fileDescriptor).readBytes()) }
        }
}

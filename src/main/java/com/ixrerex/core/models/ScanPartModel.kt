package com.ixrerex.core.models

import com.ixrerex.core.util.FileData
import java.io.Serializable

/** One part of a credential (a document side, a face) and the file it was captured to. */
open class ScanPartModel : Serializable {
    val fileData = FileData()
}

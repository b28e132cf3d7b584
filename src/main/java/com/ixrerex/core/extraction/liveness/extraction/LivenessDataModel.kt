package com.ixrerex.core.extraction.liveness.extraction

import com.ixrerex.core.data.ScanMode
import java.io.Serializable

/** The outcome of a face part's liveness check: which check ran and whether it passed. */
class LivenessDataModel : Serializable {
    var type: ScanMode = ScanMode.IXREREX_LIVENESS
    var passed: Boolean = false
}

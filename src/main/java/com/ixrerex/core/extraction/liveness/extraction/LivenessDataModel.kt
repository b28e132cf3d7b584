package com.ixrerex.core.extraction.liveness.extraction

import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.data.image.ImageState
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.util.FileData
import com.ixrerex.liveness.image.LivenessImageData
import java.io.Serializable

/** The outcome of a face part's liveness check: which check ran and whether it passed. */
class LivenessDataModel : Serializable, StaticModel {
    var type: ScanMode = ScanMode.IXREREX_LIVENESS
    /** Null while the backend has not judged the check yet. */
    var passed: Boolean? = false
    /** The frames the check kept, uploaded in order. */
    var frames: List<LivenessImageData>? = null
    /** The check's own data, uploaded as one file. */
    var blob: FileData? = null
    var state: ImageState? = null
}

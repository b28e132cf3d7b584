package com.ixrerex.core.models

import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.model.StaticModel

/**
 * The face part taken with the SDK's own liveness check (IXREREX_LIVENESS or IXREREX_PREMIUM);
 * FACE_MANUAL with liveness off once the check can't run and the fallback is allowed.
 */
class LivenessScanPartModel : ScanPartModel(), StaticModel {
    var mode: ScanMode = ScanMode.IXREREX_LIVENESS
    var isLivenessEnabled = true
    var isFallbackEnabled = false
}

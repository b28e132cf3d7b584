package com.ixrerex.core.models

import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel
import com.ixrerex.core.models.automation.AutomationModel

/** The face part: its frame, and the liveness result recorded for it. */
class FaceScanPartModel : ScanPartModel() {
    var automationModel: AutomationModel? = null
    var livenessData: LivenessDataModel? = null
    /** Whether the backend may use the face image for its checks. */
    var usability = true
}

package com.ixrerex.core.models

import com.ixrerex.core.enums.UploadResolution
import java.io.Serializable

/** The resolution the backend asked for, and the one uploads may carry. */
class UploadSettingsModel : Serializable {
    var requestedImageResolution = UploadResolution.FHD
    var uploadImageResolution = UploadResolution.FHD
}

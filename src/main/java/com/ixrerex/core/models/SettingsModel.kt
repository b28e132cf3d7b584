package com.ixrerex.core.models

import java.io.Serializable

/** Settings of the session that the scan parts apply. */
class SettingsModel : Serializable {
    /** Quality (0-100) captured images are compressed with. */
    var imageCompressionQuality: Int = 80
}

package com.ixrerex.core.enums

/** The image resolutions an upload may carry. */
enum class UploadResolution {
    FHD,
    UHD
}

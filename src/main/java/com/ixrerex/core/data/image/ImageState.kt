package com.ixrerex.core.data.image

/** Where a captured image stands: taken, or written to its file. */
enum class ImageState {
    CAPTURED,
    SAVED,
}

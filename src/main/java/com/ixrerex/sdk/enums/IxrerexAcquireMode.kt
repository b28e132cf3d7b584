package com.ixrerex.sdk.enums

/** How a document credential is acquired: taken with the camera, or picked as a file. */
enum class IxrerexAcquireMode {
    CAMERA,
    FILE,
}

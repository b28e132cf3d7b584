package com.ixrerex.sdk.enums

/** Which lens a scan uses. */
enum class IxrerexCameraFacing {
    FRONT,
    BACK
}

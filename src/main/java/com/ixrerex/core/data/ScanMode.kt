package com.ixrerex.core.data

/** How a scan part was captured, as the SDK records it for the backend. */
enum class ScanMode {
    FILE,
    FACE_MANUAL,
    FACE_JALLELOR,
    IXREREX_LIVENESS,
    IXREREX_PREMIUM,
}

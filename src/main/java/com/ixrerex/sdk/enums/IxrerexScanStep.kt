package com.ixrerex.sdk.enums

/** Where the capture of the current credential part stands, as the scan screens see it. */
enum class IxrerexScanStep {
    SCAN_VIEW,
    CONFIRMATION_VIEW,
    REJECT_VIEW,
    RETRY,
    CAN_FINISH,
}

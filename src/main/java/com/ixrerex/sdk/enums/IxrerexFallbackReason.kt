package com.ixrerex.sdk.enums

/** Why a scan fell back from automatic extraction to the manual shutter. */
enum class IxrerexFallbackReason {
    LOW_PERFORMANCE,
    USER_ACTION,
}

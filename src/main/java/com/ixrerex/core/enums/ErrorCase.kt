package com.ixrerex.core.enums

/** What went wrong in a scan part. */
enum class ErrorCase {
    GENERAL_NETWORK_ERROR,
}

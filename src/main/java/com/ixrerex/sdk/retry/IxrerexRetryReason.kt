package com.ixrerex.sdk.retry

import java.io.Serializable

/** Why the current part has to be captured again. */
data class IxrerexRetryReason(val code: Int, val message: String) : Serializable

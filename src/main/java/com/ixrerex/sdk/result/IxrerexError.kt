package com.ixrerex.sdk.result

import java.io.Serializable

/** Why a session ended without success: a code, a message and whether a retry may help. */
data class IxrerexError(val code: String, val message: String, val isRetryable: Boolean) : Serializable

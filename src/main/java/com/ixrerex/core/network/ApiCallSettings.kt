package com.ixrerex.core.network

/** Where a call to the SDK's backend goes (https only), and the authorization it carries, if any. */
class ApiCallSettings(
    val url: String,
    val authorization: String? = null,
)

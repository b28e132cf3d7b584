package com.jallelor.sdk.returns.int_

/**
 * An error code the SDK reports, as the server names it (for example "user_timeout").
 */
class SdkErrorCode(val value: String)

package com.jallelor.sdk.session

import com.jallelor.sdk.returns.ServerMessage

/**
 * A result whose reason is an error label ("error_...") reports a server error, not a verdict.
 */
fun ServerMessage.Result.isError(): Boolean = !isSuccess && reason.startsWith("error")

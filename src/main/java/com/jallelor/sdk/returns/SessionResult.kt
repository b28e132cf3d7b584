package com.jallelor.sdk.returns

/**
 * The server's verdict on a session token.
 */
class SessionResult(val isSuccess: Boolean, val reason: String, val token: String)

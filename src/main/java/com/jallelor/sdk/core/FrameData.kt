package com.jallelor.sdk.core

import com.jallelor.sdk.returns.SessionResult

/**
 * The socket session's result (isSuccess, reason, token), as Outcome.Failure carries it.
 */
typealias FrameData = SessionResult

package com.jallelor.sdk.stream

import com.jallelor.sdk.color.Outcome

/**
 * The events the streaming client publishes: the SDK's Outcome.
 */
internal typealias StreamEvent = Outcome

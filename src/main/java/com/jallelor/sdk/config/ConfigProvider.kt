package com.jallelor.sdk.config

import com.jallelor.sdk.event.SessionEvent

/**
 * The server's session event (the analyzer config, for one), as Outcome.Token carries it.
 */
typealias ConfigProvider = SessionEvent

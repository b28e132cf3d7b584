package com.jallelor.sdk.stream

import com.jallelor.sdk.color.Message

/**
 * The messages the streamer is handed: the SDK's Message.
 */
internal typealias StreamMessage = Message

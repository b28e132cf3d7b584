package com.jallelor.sdk.holder

import java.util.concurrent.atomic.AtomicLong

/**
 * The listener channel a ListenerRegistry holds: its count of bytes sent (total_sent_bytes).
 */
class Channel {
    val fqSentBytes = AtomicLong()

    /** The id of the last message sent on it (events/IndexListener). */
    @Volatile
    var index: Int = 0
}

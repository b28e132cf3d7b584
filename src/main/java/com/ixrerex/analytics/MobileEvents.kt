package com.ixrerex.analytics

/** Builds the SDK's analytics events: a type, a name and the values that go with it. */
object MobileEvents {
    data class Event(val type: String, val name: String, val metaInfo: MetaInfo?, val timestamp: Long = System.currentTimeMillis())

    /** Anything worth counting that is no user action. */
    fun misc(name: String, metaInfo: MetaInfo? = null) = Event("misc", name, metaInfo)

    /** How long a step took, under the tag of what timed it. */
    fun performance(tag: String, metaInfo: MetaInfo) = Event("performance", tag, metaInfo)

    /** A tap of the user's (confirm, reject, ...). */
    fun userAction(name: String, metaInfo: MetaInfo? = null) = Event("userAction", name, metaInfo)
}

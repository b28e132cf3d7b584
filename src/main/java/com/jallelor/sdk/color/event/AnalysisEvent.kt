package com.jallelor.sdk.color.event

/** On the face analysis's event channel: the analysis was turned on or off. */
data class EnabledEvent(val enabled: Boolean)

/** On the face analysis's event channel: the analysis changed, listeners read it again. */
object ObserveEvent

/*
 * Copies each received index onto the processor's current listener, and drops the index when
 * getValue returns null.
 */
package com.jallelor.sdk.events

import com.jallelor.sdk.pipeline.IntListener

class IndexListener(
	private val owner: UrlParser
) : IntListener {

	override fun setIndex(index: Int) {
		owner.componentHolder!!.processor.listeners.getValue()?.index = index
	}
}

/*
 * Turns each collector callback into a ClientMotion message posted on the outer session's message
 * bus.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.buffer.CollectorApi
import com.jallelor.sdk.color.Message

internal class ConsumeLambda(
	private val outer: CaptureSession3,
) : (CollectorApi.Callback) -> Unit {

	/**
	 * Function form; just calls consume.
	 */
	override fun invoke(callback: CollectorApi.Callback) {
		consume(callback)
	}

	fun consume(callback: CollectorApi.Callback) {
		CaptureSession3.messageBus(outer).post(Message.ClientMotion(callback))
	}
}

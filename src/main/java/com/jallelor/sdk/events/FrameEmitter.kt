/*
 * Exposes the owner's sensor status flow as a frame processor: processFrame emits each sample into
 * it, and getScale returns the current sample's average.
 */
package com.jallelor.sdk.events

import com.jallelor.sdk.pipeline.FrameProcessor
import com.jallelor.sdk.utils.SampleValue

class FrameEmitter(
	private val owner: UrlParser
) : FrameProcessor {

	override fun getScale(): Float =
		owner.componentHolder!!.sensors.statusFlow.value.average

	override suspend fun processFrame(sample: SampleValue) {
		owner.componentHolder!!.sensors.statusFlow.emit(sample)
	}
}

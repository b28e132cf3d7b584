/*
 * Adapts the pipeline's frame sink onto the owner's camera callbacks: preview sizes, the camera
 * handle and frames are written there, and the getters read the latest stored frame.
 */
package com.jallelor.sdk.events

import android.util.Size
import com.jallelor.sdk.cameray.CameraApi
import com.jallelor.sdk.pipeline.FrameSink
import com.jallelor.sdk.utils.SampleValue

class CameraConfigurator(
	private val owner: UrlParser
) : FrameSink {

	override fun setPreviewSizes(sizes: List<Size>) {
		// The !! throws if the owner's componentHolder is unset, so every method here needs it
		// assigned first.
		owner.componentHolder!!.cameraCallbacks.supportedSizes.setValue(sizes)
	}

	override suspend fun encodeFrame(sample: SampleValue) {
		owner.componentHolder!!.cameraCallbacks.frameFlow.emit(sample)
	}

	override fun setCameraListener(api: CameraApi) {
		owner.componentHolder!!.cameraCallbacks.cameraInfo.setValue(api)
	}

	/**
	 * Reads frameFlow's current value without suspending, and getRatio takes that same sample's
	 * average.
	 */
	override fun getTimestamp(): SampleValue =
		owner.componentHolder!!.cameraCallbacks.frameFlow.value

	override fun getRatio(): Float =
		owner.componentHolder!!.cameraCallbacks.frameFlow.value.average
}

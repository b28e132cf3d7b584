/*
 * Implements CameraState with one frame flow and two value holders, built once per instance; each
 * getter returns that same object, so every caller shares it.
 */
package com.jallelor.sdk.events

import android.util.Size
import com.jallelor.sdk.cameray.CameraApi
import com.jallelor.sdk.holder.ValueHolder
import com.jallelor.sdk.component.CameraState
import com.jallelor.sdk.utils.SampleValue
import kotlinx.coroutines.flow.MutableStateFlow

internal class CameraStateHolder : CameraState {

    /**
     * Starts at SampleValue.empty(), which new collectors receive until another value is set.
     */
    private val frameFlow: MutableStateFlow<SampleValue> =
        MutableStateFlow(SampleValue.empty())
    override fun getFrameFlow() = frameFlow
    private val supportedSizes: ValueHolder<List<Size>> = ValueHolder<List<Size>>()
    override fun getSupportedSizes() = supportedSizes
    private val cameraInfo: ValueHolder<CameraApi> = ValueHolder<CameraApi>()
    override fun getCameraInfo() = cameraInfo
}

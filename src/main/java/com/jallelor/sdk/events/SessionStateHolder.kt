/*
 * Implements FrameHandler with two state flows and three holder objects, created once per
 * instance; each getter returns the same object on every call, so callers share them.
 */
package com.jallelor.sdk.events

import com.jallelor.sdk.holder.BooleanSource
import com.jallelor.sdk.holder.Buffer2
import com.jallelor.sdk.holder.LongSource
import com.jallelor.sdk.component.FrameHandler
import com.jallelor.sdk.utils.SampleValue
import kotlinx.coroutines.flow.MutableStateFlow

internal class SessionStateHolder : FrameHandler {

    /**
     * Starts at SampleValue.empty(); a StateFlow keeps only the latest value, so slow collectors
     * can miss updates.
     */
    private val channelFlow: MutableStateFlow<SampleValue> =
        MutableStateFlow(SampleValue.empty())
    override fun getChannelFlow() = channelFlow
    private val metricsFlow: MutableStateFlow<SampleValue> =
        MutableStateFlow(SampleValue.empty())
    override fun getMetricsFlow() = metricsFlow
    private val frameOptions: BooleanSource = BooleanSource()
    override fun getFrameOptions() = frameOptions
    private val sink: LongSource = LongSource()
    override fun getSink() = sink
    private val dataBuffer: Buffer2 = Buffer2()
    override fun getDataBuffer() = dataBuffer
}

/*
 * Bundles a LongSource, a Buffer2 data buffer and a BooleanSource of options with two separate
 * SampleValue state flows, so channel and metrics values each keep their own latest value.
 */
package com.jallelor.sdk.component;

import com.jallelor.sdk.holder.Buffer2;
import com.jallelor.sdk.holder.BooleanSource;
import com.jallelor.sdk.holder.LongSource;

import com.jallelor.sdk.utils.SampleValue;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.jetbrains.annotations.NotNull;

public interface FrameHandler {
    @NotNull
    LongSource getSink();

    @NotNull
    Buffer2 getDataBuffer();

    @NotNull
    BooleanSource getFrameOptions();

    @NotNull
    MutableStateFlow<SampleValue> getChannelFlow();

    @NotNull
    MutableStateFlow<SampleValue> getMetricsFlow();
}

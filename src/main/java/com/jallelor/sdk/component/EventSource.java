/*
 * Pairs a BooleanSource of options with a state flow whose current SampleValue each new collector
 * receives first.
 */
package com.jallelor.sdk.component;

import com.jallelor.sdk.holder.BooleanSource;

import com.jallelor.sdk.utils.SampleValue;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.jetbrains.annotations.NotNull;

public interface EventSource {
    @NotNull
    BooleanSource getOptions();

    @NotNull
    MutableStateFlow<SampleValue> getEventFlow();
}

/*
 * Exposes one SampleValue state flow; each collector gets the current value on subscription.
 */
package com.jallelor.sdk.component;

import com.jallelor.sdk.utils.SampleValue;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.jetbrains.annotations.NotNull;

public interface StatusProvider {
    @NotNull
    MutableStateFlow<SampleValue> getStatusFlow();
}

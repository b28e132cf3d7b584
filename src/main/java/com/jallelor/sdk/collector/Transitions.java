package com.jallelor.sdk.collector;

import com.jallelor.sdk.buffer.CollectorApi;
import com.jallelor.sdk.buffer.MeasurementSettings;

import org.jetbrains.annotations.NotNull;

/**
 * Factory for the {@link CollectorApi} used by the SDK.
 */
public interface Transitions {

    /**
     * Creates a {@link CollectorApi} for the given measurement settings.
     */
    @NotNull
    CollectorApi create(@NotNull MeasurementSettings measurementSettings);

}

/*
 * Declares a controller that is configured with measurement settings and a callback, then receives
 * state changes and is started and stopped.
 */
package com.jallelor.sdk.color;

import com.jallelor.sdk.buffer.CollectorApi;
import com.jallelor.sdk.buffer.MeasurementSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface StateController {
    void configure(@NotNull MeasurementSettings clipSettings, @NotNull Function1<? super CollectorApi.Callback, Unit> callback);
    void applyState(@NotNull CollectorApi.Change change);
    void start();
    void stop();
}
